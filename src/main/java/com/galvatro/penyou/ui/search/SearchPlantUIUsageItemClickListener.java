/*
 * Opens plant detail for a tapped usage-search row, labelled as usage search with the "usage"
 * type.
 */
package com.galvatro.penyou.ui.search;

import android.view.View;
import android.widget.AdapterView;

import com.galvatro.penyou.R;
import com.galvatro.penyou.dto.Plant;
import com.galvatro.penyou.datasync.Navigator;

class SearchPlantUIUsageItemClickListener implements AdapterView.OnItemClickListener {
	
	final SearchPlantUI ui;

	SearchPlantUIUsageItemClickListener(SearchPlantUI ui) {
		this.ui = ui;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The plant comes from the list's own adapter by position, so every item there must be a
        // Plant for the cast to succeed.
        Navigator.getInstance().openPlantDetailWithBack(ui.asContext(), 
        		(Plant)parent.getAdapter().getItem(position), ui.getString(R.string.search_plant_by_usage), "usage");
	}

}
