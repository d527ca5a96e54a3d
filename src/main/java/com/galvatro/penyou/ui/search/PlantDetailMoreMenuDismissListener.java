package com.galvatro.penyou.ui.search;

import com.galvatro.penyou.view.BaseRelativeLayout;

class PlantDetailMoreMenuDismissListener implements BaseRelativeLayout.RetryCallback {
	
	final PlantDetailMoreMenuClickListener group;

	PlantDetailMoreMenuDismissListener(PlantDetailMoreMenuClickListener group) {
		this.group = group;
	}

	@Override
	public void onRetry() {
		// Reaches the detail UI through the click listener that created this listener.
		group.ui.dismissMoreMenu();
	}

}
