/*
 * Takes the plants resolved for the recommendations and passes them to the presenter, writing the
 * presenter's fields directly.
 */
package com.galvatro.penyou.ui.search.plantsearch;

import android.content.Context;

import com.galvatro.penyou.R;
import com.galvatro.penyou.dto.Plant;
import com.galvatro.penyou.ui.callback.ValueCallback;

import java.util.List;

/**
 * Keeps and shows the name search's recommended plants; null means the request failed.
 */
class NameRecommendationsCallback extends ValueCallback<List<Plant>> {

	private final NameSearchPresenter presenter;
	private final Context context;

	NameRecommendationsCallback(NameSearchPresenter presenter, Context context) {
		this.presenter = presenter;
		this.context = context;
	}

	@Override
	public void onData(List<Plant> plants) {
		if (plants == null) {
			// The cached recommendations are left as they were.
			presenter.view.showError(context.getString(R.string.net_fail));
			return;
		}
		// Cached before being shown, so a later blank keyword redraws this list without another
		// request.
		presenter.recommendations = plants;
		presenter.view.showPlantList(plants);
	}
}
