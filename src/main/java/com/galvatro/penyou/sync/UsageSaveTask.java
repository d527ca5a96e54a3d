/*
 * Runs on its own thread to write the UsageSyncCallback's usages list to the database, closes the
 * manager, then reports onData(null). The list is set before this task's thread is started.
 */
package com.galvatro.penyou.sync;

import android.content.Context;

import com.galvatro.penyou.db.UsageDbManager;
import com.galvatro.penyou.ui.callback.LifecycleCallback;

class UsageSaveTask implements Runnable{
	final UsageSyncCallback sync;
	private final Context context;
	private final LifecycleCallback callback;

	UsageSaveTask(UsageSyncCallback usageSyncCallback, Context context, LifecycleCallback callback) {
		this.sync = usageSyncCallback;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void run() {
		UsageDbManager usdm = new UsageDbManager(context);
		usdm.saveAll(sync.usages);
		usdm.close();
		if (callback != null)
			callback.onData(null);
	}
}
