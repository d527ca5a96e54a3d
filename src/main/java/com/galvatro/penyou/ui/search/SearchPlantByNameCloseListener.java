/*
 * Closes the name-search screen by finishing its activity when the bound view is clicked.
 */
package com.galvatro.penyou.ui.search;

import android.view.View;

class SearchPlantByNameCloseListener implements View.OnClickListener {
	
	final SearchPlantByNameUI ui;

	SearchPlantByNameCloseListener(SearchPlantByNameUI ui) {
		this.ui = ui;
	}

	@Override
	public void onClick(View view) {
		ui.finish();
	}
}
