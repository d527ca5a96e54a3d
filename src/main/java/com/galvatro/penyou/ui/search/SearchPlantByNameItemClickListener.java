/*
 * Opens the detail screen for a tapped name-search result.
 */
package com.galvatro.penyou.ui.search;

import android.view.View;
import android.widget.AdapterView;

import com.galvatro.penyou.R;
import com.galvatro.penyou.datasync.Navigator;

class SearchPlantByNameItemClickListener implements AdapterView.OnItemClickListener {
	
	final SearchPlantByNameUI ui;

	SearchPlantByNameItemClickListener(SearchPlantByNameUI ui) {
		this.ui = ui;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
	    // position indexes the adapter's plant list directly, so that list must match the rows
	    // shown. The search-by-name string and the "name" type are passed along.
	    Navigator.getInstance().openPlantDetailWithBack(ui.asContext(),
	            ui.adapter.getPlants().get(position), ui.getString(R.string.search_plant_by_name), "name");
	}

}
