package com.galvatro.penyou.ui.search;

import com.galvatro.penyou.ui.listener.PyOnPageChangeListener;

class SearchPlantHelpPageListener extends PyOnPageChangeListener {
	
	final SearchPlantHelpUI ui;

	SearchPlantHelpPageListener(SearchPlantHelpUI ui) {
		this.ui = ui;
	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the selected position in step with the index of the selected page.
		ui.setSelectedPosition(position);
	}

}
