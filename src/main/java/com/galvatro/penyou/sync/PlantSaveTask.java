/*
 * Runs on its own thread to write the PlantSyncCallback's plants list to the database, closes the
 * manager, then tells the callback through onData(null). The list is set before this task's thread
 * is started.
 */
package com.galvatro.penyou.sync;

import android.content.Context;

import com.galvatro.penyou.db.PlantDbManager;
import com.galvatro.penyou.ui.callback.LifecycleCallback;

class PlantSaveTask implements Runnable {
	final PlantSyncCallback sync;
	private final Context context;
	private final LifecycleCallback callback;

	PlantSaveTask(PlantSyncCallback plantSyncCallback, Context context, LifecycleCallback callback) {
		this.sync = plantSyncCallback;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void run() {
		PlantDbManager pdm = new PlantDbManager(context);
		pdm.saveAll(sync.plants);
		pdm.close();
		
		if (callback != null)
			callback.onData(null);
	}
}
