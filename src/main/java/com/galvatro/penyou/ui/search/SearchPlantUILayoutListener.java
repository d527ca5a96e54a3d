package com.galvatro.penyou.ui.search;

import com.galvatro.penyou.view.BaseRelativeLayout;

/**
 * Retrying from the layout shows the failure state and closes the condition view.
 */
class SearchPlantUILayoutListener implements BaseRelativeLayout.RetryCallback {
	
	final SearchPlantUI ui;

	SearchPlantUILayoutListener(SearchPlantUI ui) {
		this.ui = ui;
	}

	@Override
	public void onRetry() {
		ui.showFailure();
		ui.hideConditionView();
	}

}
