package com.galvatro.penyou.ui.search;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galvatro.penyou.R;

class SearchPlantHelpSelectListener implements View.OnClickListener {
	
	final SearchPlantHelpUI ui;

	SearchPlantHelpSelectListener(SearchPlantHelpUI ui) {
		this.ui = ui;
	}

	@Override
	public void onClick(View v) {
		// Only the select button returns RESULT_OK with traitId and group_id. Any other click
		// finishes without setting a result.
		if(v.getId() == R.id.ui_search_plant_help_selected_btn) {
		    Intent in = ui.getIntent();
		    // getSelectedPosition must be a valid index into the tips list.
		    in.putExtra("traitId", ui.helpEntity.getTips()
		    		.get(ui.getSelectedPosition()).getTraitId());
		    in.putExtra("group_id", ui.groupId);
		    ui.setResult(Activity.RESULT_OK, in);
		}
		ui.finish();
	}
}
