/*
 * Hands a subject list to a ValueCallback when run, so the delivery can be posted to another
 * thread; the callback is called without a null check.
 */
package com.galvatro.penyou.datasync;

import com.galvatro.penyou.ui.callback.ValueCallback;

import java.util.List;

class SubjectCallbackRunnable implements Runnable {

    final PlantListLoadTask owner;
    private final ValueCallback callback;
    private final List subjects;

    SubjectCallbackRunnable(PlantListLoadTask owner, ValueCallback callback, List subjects) {
        this.owner = owner;
        this.callback = callback;
        this.subjects = subjects;
    }

    @Override
    public void run() {
        callback.onData(subjects);
    }
}
