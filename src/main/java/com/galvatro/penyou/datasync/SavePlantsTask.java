/*
 * Background step of a plant sync. It writes the plants held by PlantSyncCallback to the plant
 * database, then posts PlantSyncDoneTask to the UI thread so the lifecycle callback is told.
 */
package com.galvatro.penyou.datasync;

import android.content.Context;

import com.galvatro.penyou.db.PlantDbManager;
import com.galvatro.penyou.ui.callback.LifecycleCallback;

class SavePlantsTask implements Runnable {

    final PlantSyncCallback owner;
    private final Context context;
    private final LifecycleCallback callback;

    SavePlantsTask(
            PlantSyncCallback owner,
            Context context,
            LifecycleCallback callback) {
        this.owner = owner;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        new PlantDbManager(context).saveAll(owner.plants);
        owner.owner.runOnUiThread(
                context, new PlantSyncDoneTask(this, callback));
    }

}
