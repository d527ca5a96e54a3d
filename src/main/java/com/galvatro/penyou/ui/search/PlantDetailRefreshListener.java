package com.galvatro.penyou.ui.search;

import com.galvatro.penyou.ui.callback.SimpleCallback;

class PlantDetailRefreshListener implements SimpleCallback {
	
	final PlantDetailUI ui;

	PlantDetailRefreshListener(PlantDetailUI ui) {
		this.ui = ui;
	}

	@Override
	public void onComplete() {
		// Completion of the callback reloads the detail, with true passed to reload.
		ui.reload(true);
	}

}
