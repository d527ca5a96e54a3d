/*
 * Starts the one-time guidance overlays. Each show method checks its preference key and, if the
 * stored string is empty, binds a guidance step to the tab bar. The step builds its layer with
 * createOverlay, and its dismiss callback writes "yes" under that key and removes the layer.
 */
package com.galvatro.penyou.view;

import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.galvatro.penyou.image.PrefsUtils;
import com.galvatro.penyou.ui.listener.ViewListenerBinder;
import com.galvatro.penyou.ui.main.MainUI;

public class GuidanceHelper {

    /**
     * Returns an overlay that is already attached as a full-screen, translucent system-alert
     * window. Whoever uses it must later remove it from the window manager.
     */
    static BaseRelativeLayout createOverlay(MainUI activity) {
        WindowManager windowManager = activity.getWindowManager();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Because the window is not focusable, the layer receives no key input.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        BaseRelativeLayout overlay = new BaseRelativeLayout(activity);
        windowManager.addView(overlay, layoutParams);

        overlay.showMaskWithText("", false);

        return overlay;
    }

    public static void showStripGuidance(MainUI activity, PagerSlidingTabStrip tabStrip) {
        String shown = PrefsUtils.getConfigString(activity, "guidance_tab_1");
        if (shown.equals("")) {
            new ViewListenerBinder(activity.tabBar, new TabGuidanceStep(activity, tabStrip));
        }
    }

    public static void showTab2Guidance(MainUI activity) {
        String shown = PrefsUtils.getConfigString(activity, "guidance_tab_2");
        if (shown.equals("")) {
            new ViewListenerBinder(activity.tabBar, new SpiritGuidanceStep(activity));
        }
    }
}
