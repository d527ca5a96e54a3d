package com.galvatro.penyou.ui.search;

import com.galvatro.penyou.view.BaseRelativeLayout;

/**
 * Retrying from the layout clears the retry callback and closes the condition view.
 */
class SearchPlantUILayoutListener implements BaseRelativeLayout.RetryCallback {
	
	final SearchPlantUI ui;

	SearchPlantUILayoutListener(SearchPlantUI ui) {
		this.ui = ui;
	}

	@Override
	public void onRetry() {
		ui.clearRetryCallback();
		ui.hideConditionView();
	}

}
