/*
 * Handles the usage-sync response the same way PlantSyncCallback handles plants. A success with
 * usages hands them to SaveUsagesTask in the background and stores the server's since as
 * usage_since. A success without usages calls onData(null) at once, and a failure calls onFinish.
 * It also appends v2 to the version builder through onBuilderReady.
 */
package com.galvatro.penyou.datasync;

import android.content.Context;

import com.galvatro.penyou.dto.ResponseEntity;
import com.galvatro.penyou.dto.Usage;
import com.galvatro.penyou.ui.callback.LifecycleCallback;
import com.galvatro.penyou.ui.callback.ResponseCallback;
import com.galvatro.penyou.image.PrefsUtils;

import java.util.List;

class UsageSyncCallback extends ResponseCallback {

    final PlantRepository owner;
    private final Context context;
    private final LifecycleCallback callback;
    /**
     * Set before SaveUsagesTask is scheduled; that task reads it through its owner field.
     */
    List<Usage> usages;

    UsageSyncCallback(PlantRepository owner,
                      Context context,
                      LifecycleCallback callback) {
        this.owner = owner;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResponse(ResponseEntity entity) {
        if (entity.isSuccess()) {
            usages = entity.getUsages();
            if (usages == null || usages.size() == 0) {
                if (callback != null) {
                    callback.onData(null);
                }
            } else {
                owner.runInBackground(
                        new SaveUsagesTask(this, context, callback)
                );
                // A null since is stored as an empty string, which ensureUsagesSynced treats as a
                // reason to sync again.
                String latestTimeString = entity.getSince();
                latestTimeString = null == latestTimeString ? "" : latestTimeString;
                PrefsUtils.putConfigString(context, "usage_since", latestTimeString);
            }
        } else {
            if (callback != null) {
                callback.onFinish();
            }
        }
    }

    /**
     * Only the usage sync asks for version "v2" instead of the default.
     */
    @Override
    public void onBuilderReady(StringBuilder version) {
        version.append("v2");
    }

}
