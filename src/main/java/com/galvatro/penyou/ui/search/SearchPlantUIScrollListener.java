/*
 * Passes 200 to the shape and usage search screen's scheduleListUpdate on every scroll state
 * change that the base ScrollListener reports.
 */
package com.galvatro.penyou.ui.search;

import android.widget.AbsListView;

import com.galvatro.penyou.ui.listener.ScrollListener;

class SearchPlantUIScrollListener extends ScrollListener {
	
	final SearchPlantUI ui;

	SearchPlantUIScrollListener(SearchPlantUI ui) {
		this.ui = ui;
	}

	@Override
	public void handleScrollState(AbsListView view, int scrollState) {
		ui.scheduleListUpdate(200);
	}

}
