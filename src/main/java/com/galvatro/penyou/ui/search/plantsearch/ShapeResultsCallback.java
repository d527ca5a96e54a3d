package com.galvatro.penyou.ui.search.plantsearch;

import android.content.Context;

import com.galvatro.penyou.R;
import com.galvatro.penyou.dto.Plant;
import com.galvatro.penyou.dto.SearchByShapeResultPlant;
import com.galvatro.penyou.ui.callback.ValueCallback;

import java.util.Collections;
import java.util.List;

/**
 * Shows plants found for the shape screen: as one group under the label in shape and succulent
 * mode, as the plain list in usage mode (no label). Null means the request failed.
 */
class ShapeResultsCallback extends ValueCallback<List<Plant>> {

	private final ShapeSearchPresenter presenter;
	private final Context context;
	private final String label;

	ShapeResultsCallback(ShapeSearchPresenter presenter, Context context, String label) {
		this.presenter = presenter;
		this.context = context;
		this.label = label;
	}

	@Override
	public void onData(List<Plant> plants) {
		if (plants == null) {
			presenter.view.showMessage(context.getString(R.string.net_fail));
		} else if (label == null) {
			presenter.view.showPlants(plants);
		} else {
			SearchByShapeResultPlant group = new SearchByShapeResultPlant();
			group.setType(label);
			group.setPlants(plants);
			presenter.view.showResults(Collections.singletonList(group));
		}
	}
}
