package com.galvatro.penyou.ui.search.plantsearch;

import com.galvatro.penyou.dto.Plant;
import com.galvatro.penyou.ui.callback.ValueCallback;
import com.galvatro.penyou.ui.search.view.SearchPageView;

import java.util.List;

/**
 * Shows the recommended plants on the plant tab; null clears the list.
 */
class PlantsCallback extends ValueCallback<List<Plant>> {

	private final SearchPageView view;

	PlantsCallback(SearchPageView view) {
		this.view = view;
	}

	@Override
	public void onData(List<Plant> plants) {
		view.showPlants(plants);
	}
}
