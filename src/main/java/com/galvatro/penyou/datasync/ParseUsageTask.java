/*
 * Background step of a usage-codes lookup. UsageCodesCallback schedules it once the response is
 * already a UsageResponseEntity, and its only work is to pass that entity on to the UI thread.
 */
package com.galvatro.penyou.datasync;

import android.content.Context;

import com.galvatro.penyou.dto.UsageResponseEntity;
import com.galvatro.penyou.ui.callback.ValueCallback;

class ParseUsageTask implements Runnable {

    final UsageCodesCallback owner;
    private final Context context;
    private final ValueCallback callback;
    private final UsageResponseEntity entity;

    ParseUsageTask(
            UsageCodesCallback owner,
            Context context,
            ValueCallback callback,
            UsageResponseEntity entity) {
        this.owner = owner;
        this.context = context;
        this.callback = callback;
        this.entity = entity;
    }

    @Override
    public void run() {
        // owner.owner is the PlantRepository behind UsageCodesCallback. Posting UsageCodesDoneTask
        // through it means the caller's callback receives the codes on the UI thread.
        owner.owner.runOnUiThread(
                context, new UsageCodesDoneTask(this, callback, entity));
    }

}
