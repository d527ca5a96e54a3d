/*
 * Masks the name-search content while the bound view has focus, and restores the root layout's
 * default content view once focus leaves.
 */
package com.galvatro.penyou.ui.search;

import android.view.View;

class SearchPlantByNameFocusListener implements View.OnFocusChangeListener {
	
	final SearchPlantByNameUI ui;

	SearchPlantByNameFocusListener(SearchPlantByNameUI ui) {
		this.ui = ui;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
            ui.rootLayout.showMaskWithText("", false);
        } else {
            ui.rootLayout.showContentDefault();
        }
	}

}
