/*
 * Reloads plants through the presenter, starting from 0, when the fragment's root layout fires its
 * action callback.
 */
package com.galvatro.penyou.ui.search;

import com.galvatro.penyou.view.BaseRelativeLayout;

class SearchPlantFragmentLayoutCallback extends BaseRelativeLayout.SimpleListener {
	
	final SearchPlantFragment fragment;

	SearchPlantFragmentLayoutCallback(SearchPlantFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAction() {
		fragment.presenter.loadPlants(fragment.getActivity(), 0);
	}

}
