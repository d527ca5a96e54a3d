/*
 * Stores a preview mode flag in the config preferences, keeps a copy in memory, and accepts string
 * commands that switch it on or off.
 */
package com.galvatro.penyou.datasync;

import android.content.Context;

import com.galvatro.penyou.config.Constants;
import com.galvatro.penyou.image.PrefsUtils;

public class PreviewModeManager {

    public static final String openPreviewValue = "open:-:preview";
    public static final String closePreviewValue = "close:-:preview";
    public static final String previewValue = "preview";
    public static final String emptyValue = "";
    private static PreviewModeManager instance;
    private Context context;
    private String mode;

    private PreviewModeManager() {
    }

    /**
     * Each call replaces the stored context with the one passed in, so later reads and writes use
     * the most recent caller's context.
     */
    public static PreviewModeManager getInstance(Context context) {
        if (instance == null) {
            instance = new PreviewModeManager();
        }

        instance.context = context;
        return instance;
    }

    /**
     * Reads the preference only while the cached mode is null. After the first read, or after any
     * enable or disable, it returns the cached value without touching preferences.
     */
    public String getMode() {
        if (mode == null) {
            mode = PrefsUtils.getConfigString(context, Constants.PreferenceKeys.previewModeKey);
        }

        return mode;
    }

    public String enablePreviewMode() {
        PrefsUtils.putConfigString(context, Constants.PreferenceKeys.previewModeKey, previewValue);
        mode = previewValue;
        return mode;
    }

    public String disablePreviewMode() {
        PrefsUtils.putConfigString(context, Constants.PreferenceKeys.previewModeKey, emptyValue);
        mode = emptyValue;
        return mode;
    }

    /**
     * Only exact matches do anything: "open:-:preview" stores "preview" and "close:-:preview"
     * stores the empty value. Anything else, including null, returns false and changes nothing.
     */
    public boolean handleCommand(String command) {
        boolean success = true;
        if (openPreviewValue.equals(command)) {
            enablePreviewMode();
        } else if (closePreviewValue.equals(command)) {
            disablePreviewMode();
        } else {
            success = false;
        }
        return success;
    }
}
