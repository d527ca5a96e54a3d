/*
 * Handles the plant-sync response. It keeps the returned plants in a field, has SavePlantsTask
 * write them to the database in the background, and records the server's since value for the next
 * sync. A non-empty success ends in onData(null) via PlantSyncDoneTask, an empty success calls
 * onData(null) at once, and a failure calls onFinish.
 */
package com.galvatro.penyou.datasync;

import android.content.Context;

import com.galvatro.penyou.dto.Plant;
import com.galvatro.penyou.dto.ResponseEntity;
import com.galvatro.penyou.ui.callback.LifecycleCallback;
import com.galvatro.penyou.ui.callback.ResponseCallback;
import com.galvatro.penyou.image.PrefsUtils;

import java.util.List;

class PlantSyncCallback extends ResponseCallback {

    final PlantRepository owner;
    private final Context context;
    private final LifecycleCallback callback;
    /**
     * Read by SavePlantsTask through its owner field; it is set before that task is scheduled.
     */
    List<Plant> plants;

    PlantSyncCallback(PlantRepository owner,
                      Context context,
                      LifecycleCallback callback) {
        this.owner = owner;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResponse(ResponseEntity entity) {
        if (entity.isSuccess()) {
            plants = entity.getPlants();
            if (plants == null || plants.size() == 0) {
                if (callback != null) {
                    callback.onData(null);
                }
            } else {
                owner.runInBackground(new SavePlantsTask(this, context, callback));
                // plant_since is written as soon as the save is scheduled, before the save
                // finishes. A null since is stored as an empty string.
                String latestTimeString = entity.getSince();
                latestTimeString = null == latestTimeString ? "" : latestTimeString;
                PrefsUtils.putConfigString(context, "plant_since", latestTimeString);
            }
        } else {
            if (callback != null) {
                callback.onFinish();
            }
        }
    }

}
