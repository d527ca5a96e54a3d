package com.galvatro.penyou.ui.search;

import com.galvatro.penyou.ui.callback.SimpleCallback;

class PlantDetailRefreshListener implements SimpleCallback {
	
	final PlantDetailUI ui;

	PlantDetailRefreshListener(PlantDetailUI ui) {
		this.ui = ui;
	}

	@Override
	public void onComplete() {
		// Backing out of the photo dialog marks the photo load as dropped, so its result opens
		// no album.
		ui.setPhotoLoadCancelled(true);
	}

}
