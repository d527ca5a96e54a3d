/*
 * Opens plant detail for a tapped child row of the fragment's expandable list.
 */
package com.galvatro.penyou.ui.search;

import android.view.View;
import android.widget.ExpandableListView;

import com.galvatro.penyou.R;
import com.galvatro.penyou.datasync.Navigator;

class SearchPlantFragmentChildClickListener implements ExpandableListView.OnChildClickListener {
	
	final SearchPlantFragment fragment;

	SearchPlantFragmentChildClickListener(SearchPlantFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Only childPosition is used, as an index into the adapter's flat plant list;
		// groupPosition plays no part. Returning false leaves the click unhandled for the list.
		Navigator.getInstance().openPlantDetailWithBack(fragment.getActivity(),
				fragment.adapter.getPlants().get(childPosition), fragment.getString(R.string.tab_plant), "");
		return false;
	}

}
