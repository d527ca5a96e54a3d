/*
 * On refresh, records the condition view's measured width and sizes the root layout's mask to the
 * rest of the screen width.
 */
package com.galvatro.penyou.ui.search;

import com.galvatro.penyou.ui.callback.RefreshListener;
import com.galvatro.penyou.image.ScreenUtils;

class SearchPlantUIWidthCallback implements RefreshListener {
	
	final SearchPlantUI ui;

	SearchPlantUIWidthCallback(SearchPlantUI ui) {
		this.ui = ui;
	}

    @Override
    public void onRefresh() {
        ui.conditionViewWidth = ui.conditionView.getWidth();
        // Example: a 1080-pixel screen with a 720-pixel condition view gives a 360-pixel mask.
        ui.rootLayout.setMaskWidth(
        		ScreenUtils.getDisplayMetrics(ui.asContext()).widthPixels - ui.conditionViewWidth);
    }

}
