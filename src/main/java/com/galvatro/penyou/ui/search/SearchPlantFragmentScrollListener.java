/*
 * Passes 200 to the fragment's scheduleListUpdate on each scroll state change that the base
 * ScrollListener reports, the same value the other search screens pass.
 */
package com.galvatro.penyou.ui.search;

import android.widget.AbsListView;

import com.galvatro.penyou.ui.listener.ScrollListener;

class SearchPlantFragmentScrollListener extends ScrollListener {
	
	final SearchPlantFragment fragment;

	SearchPlantFragmentScrollListener(SearchPlantFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleScrollState(AbsListView view, int scrollState) {
		fragment.scheduleListUpdate(200);
	}

}
