/*
 * Last step of a plant sync, posted on the UI thread by SavePlantsTask after the save. It calls
 * onData(null) on the lifecycle callback when one was given.
 */
package com.galvatro.penyou.datasync;

import com.galvatro.penyou.ui.callback.LifecycleCallback;

class PlantSyncDoneTask implements Runnable {

    final SavePlantsTask owner;
    private final LifecycleCallback callback;

    PlantSyncDoneTask(
            SavePlantsTask owner, LifecycleCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onData(null);
        }
    }

}
