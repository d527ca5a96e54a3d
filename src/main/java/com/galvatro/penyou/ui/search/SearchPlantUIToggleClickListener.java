/*
 * Toggles the condition view from the clicked view's Boolean tag after registering the retry
 * callback.
 */
package com.galvatro.penyou.ui.search;

import android.view.View;

class SearchPlantUIToggleClickListener implements View.OnClickListener {
	
	final SearchPlantUI ui;

	SearchPlantUIToggleClickListener(SearchPlantUI ui) {
		this.ui = ui;
	}

	@Override
	public void onClick(View view) {
		ui.setRetryCallback();
        // The tag must be a Boolean: true hides the view and false shows it.
        if ((Boolean) view.getTag()) {
            ui.hideConditionView();
        } else {
            ui.showConditionView();
        }
	}

}
