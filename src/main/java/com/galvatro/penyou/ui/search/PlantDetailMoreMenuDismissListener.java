/*
 * Closes the detail screen's more menu when the root layout fires its retry callback. It reaches
 * the screen through the menu click listener that registered it.
 */
package com.galvatro.penyou.ui.search;

import com.galvatro.penyou.view.BaseRelativeLayout;

class PlantDetailMoreMenuDismissListener implements BaseRelativeLayout.RetryCallback {
	
	final PlantDetailMoreMenuClickListener menuClickListener;

	PlantDetailMoreMenuDismissListener(PlantDetailMoreMenuClickListener menuClickListener) {
		this.menuClickListener = menuClickListener;
	}

	@Override
	public void onRetry() {
		menuClickListener.ui.dismissMoreMenu();
	}

}
