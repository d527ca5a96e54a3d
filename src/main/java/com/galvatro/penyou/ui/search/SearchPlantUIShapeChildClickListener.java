/*
 * Opens detail for a plant tapped in the shape search's grouped list.
 */
package com.galvatro.penyou.ui.search;

import android.view.View;
import android.widget.ExpandableListView;

import com.galvatro.penyou.R;
import com.galvatro.penyou.datasync.Navigator;

class SearchPlantUIShapeChildClickListener implements ExpandableListView.OnChildClickListener {
	
	final SearchPlantUI ui;

	SearchPlantUIShapeChildClickListener(SearchPlantUI ui) {
		this.ui = ui;
	}

	@Override
    public boolean onChildClick(final ExpandableListView exListView, View view, final int groupPosition, final int childPosition, long id) {
		String title = "", type = "";
		// viewType 0 passes the plant-shape title with type "shape", and 1 passes the fleshy-shape
		// title with type "succulent". Any other value leaves both strings empty.
		switch (ui.viewType) {
		case 0:
			title = ui.getString(R.string.search_plant_by_shape);
			type = "shape";
			break;
		case 1:
			title = ui.getString(R.string.search_fleshy_by_shape);
			type = "succulent";
			break;
		}
        Navigator.getInstance().openPlantDetailWithBack(ui.asContext(),
                ui.shapeAdapter.getGroups().get(groupPosition).getPlants().get(childPosition), title, type);
        return false;
    }

}
