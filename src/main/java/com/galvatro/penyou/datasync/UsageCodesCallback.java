/*
 * Handles the usage-plant response for PlantRepository.fetchUsageCodes. It overrides onJsonReady
 * rather than onResponse and converts the raw JSON to a UsageResponseEntity with GsonUtil. The
 * entity then passes through ParseUsageTask in the background to UsageCodesDoneTask on the UI
 * thread.
 */
package com.galvatro.penyou.datasync;

import android.content.Context;

import com.galvatro.penyou.dto.UsageResponseEntity;
import com.galvatro.penyou.ui.callback.ResponseCallback;
import com.galvatro.penyou.ui.callback.ValueCallback;
import com.galvatro.penyou.image.GsonUtil;

import org.json.JSONObject;

class UsageCodesCallback extends ResponseCallback {

    final PlantRepository owner;
    private final ValueCallback callback;
    private final Context context;

    UsageCodesCallback(PlantRepository owner,
                       ValueCallback callback,
                       Context context) {
        this.owner = owner;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onJsonReady(JSONObject json) {
        if (json != null) {
            UsageResponseEntity entity
                    = GsonUtil.fromJson(json.toString(), UsageResponseEntity.class);
            owner.runInBackground(new ParseUsageTask(this, context, callback, entity));
        } else {
            // A null JSON answers the caller with null at once, skipping both thread hops.
            if (callback != null) {
                callback.onData(null);
            }
        }
    }

}
