/*
 * Dispatches the search tab's buttons to Navigator screens: name, shape, usage and fleshy-shape
 * searches, plus the code scanner. Of these, only name search depends on the root layout's state.
 * Ids without a case do nothing.
 */
package com.galvatro.penyou.ui.search;

import android.view.View;

import com.galvatro.penyou.R;
import com.galvatro.penyou.datasync.Navigator;
import com.galvatro.penyou.image.ToastUtil;
import com.galvatro.penyou.view.BaseRelativeLayout;

class SearchPlantFragmentClickListener implements View.OnClickListener {
	
	final SearchPlantFragment fragment;

	SearchPlantFragmentClickListener(SearchPlantFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_search_by_name_btn: 
			// Name search opens only once the layout shows its content, after the plant
			// sync. Otherwise a loading toast is shown.
			if (fragment.rootLayout.getState() == BaseRelativeLayout.STATE_CONTENT) {
				Navigator.getInstance().openPlantNameSearch(fragment.getActivity());
            } else {
				ToastUtil.showToast(fragment.getActivity(), R.string.init_loading);
            }
			break;
		// The shape, usage, fleshy and scanner buttons open at once, whatever state the root
		// layout is in.
		case R.id.search_plant_by_shape_btn: 
			Navigator.getInstance().openShapeSearch(fragment.getActivity());
			break;
		case R.id.search_plant_by_usage_btn: 
			Navigator.getInstance().openUsageSearch(fragment.getActivity());
			break;
		case R.id.search_fleshy_by_shape_btn: 
			Navigator.getInstance().openFleshySearch(fragment.getActivity());
			break;
		case R.id.layout_scan_code_IconButton: 
			Navigator.getInstance().openCodeScanner(fragment.getActivity());
			break;
		}
	}

}
