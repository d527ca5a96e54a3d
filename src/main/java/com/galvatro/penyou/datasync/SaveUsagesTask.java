/*
 * Background step of a usage sync. It saves the usages held by UsageSyncCallback with
 * UsageDbManager and only then posts UsageSyncDoneTask to the UI thread, so the callback runs
 * after the write.
 */
package com.galvatro.penyou.datasync;

import android.content.Context;

import com.galvatro.penyou.db.UsageDbManager;
import com.galvatro.penyou.ui.callback.LifecycleCallback;

class SaveUsagesTask implements Runnable {

    final UsageSyncCallback owner;
    private final Context context;
    private final LifecycleCallback callback;

    SaveUsagesTask(
            UsageSyncCallback owner,
            Context context,
            LifecycleCallback callback) {
        this.owner = owner;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        UsageDbManager manager = new UsageDbManager(context);
        manager.saveAll(owner.usages);
        owner.owner.runOnUiThread(
                context, new UsageSyncDoneTask(this, callback));
    }

}
