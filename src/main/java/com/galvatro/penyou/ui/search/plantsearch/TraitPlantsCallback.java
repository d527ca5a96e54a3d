package com.galvatro.penyou.ui.search.plantsearch;

import android.content.Context;

import com.galvatro.penyou.R;
import com.galvatro.penyou.dto.ResponseEntity;
import com.galvatro.penyou.ui.callback.ResponseCallback;

/**
 * The plants having every ticked trait, as one result group; a message when none match or the
 * request failed.
 */
class TraitPlantsCallback extends ResponseCallback {

	private final ShapeSearchPresenter presenter;
	private final Context context;

	TraitPlantsCallback(ShapeSearchPresenter presenter, Context context) {
		this.presenter = presenter;
		this.context = context;
	}

	@Override
	public void onResponse(ResponseEntity response) {
		if (!response.isSuccess()) {
			presenter.view.showMessage(context.getString(R.string.net_fail));
		} else if (response.getPlants() == null || response.getPlants().size() == 0) {
			presenter.view.showMessage(context.getString(R.string.no_search_result));
		} else {
			new ShapeResultsCallback(presenter, context, context.getString(R.string.search_result))
					.onData(response.getPlants());
		}
	}
}
