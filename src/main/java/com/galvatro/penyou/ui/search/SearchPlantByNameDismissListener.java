/*
 * Calls hideKeyboard on the name-search screen when its root layout fires the retry callback.
 */
package com.galvatro.penyou.ui.search;

import com.galvatro.penyou.view.BaseRelativeLayout;

class SearchPlantByNameDismissListener implements BaseRelativeLayout.RetryCallback {
	
	final SearchPlantByNameUI ui;

	SearchPlantByNameDismissListener(SearchPlantByNameUI ui) {
		this.ui = ui;
	}

	@Override
	public void onRetry() {
		ui.hideKeyboard();
	}

}
