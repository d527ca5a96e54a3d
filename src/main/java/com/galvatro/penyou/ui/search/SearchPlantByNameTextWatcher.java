/*
 * Starts a name search with the field's whole text after every edit. The before and during
 * callbacks do nothing, so every change, including clearing the field, reaches searchByName.
 */
package com.galvatro.penyou.ui.search;

import android.text.Editable;
import android.text.TextWatcher;

class SearchPlantByNameTextWatcher implements TextWatcher {
	
	final SearchPlantByNameUI ui;

	SearchPlantByNameTextWatcher(SearchPlantByNameUI ui) {
		this.ui = ui;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		ui.presenter.searchByName(ui.asContext(), s.toString());
	}

}
