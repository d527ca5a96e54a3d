/*
 * Runs on the UI thread when PlantListLoadTask received a null code list, and answers the caller
 * with null instead of a list.
 */
package com.galvatro.penyou.datasync;

import com.galvatro.penyou.ui.callback.ValueCallback;

class PlantListEmptyTask implements Runnable {

    final PlantListLoadTask owner;
    private final ValueCallback callback;

    PlantListEmptyTask(PlantListLoadTask owner, ValueCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onData(null);
    }

}
