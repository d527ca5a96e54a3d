package com.galvatro.penyou.ui.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvatro.penyou.R;
import com.galvatro.penyou.image.AnimationUtil;
import com.galvatro.penyou.image.ViewUtil;
import com.galvatro.penyou.view.MoreMenuView;
import com.galvatro.penyou.view.UINavigationBar;

class PlantDetailMoreMenuClickListener implements UINavigationBar.OnRightClickListener {
	
	final PlantDetailUI ui;

	PlantDetailMoreMenuClickListener(PlantDetailUI ui) {
		this.ui = ui;
	}

	@Override
	public void onClick(View v) {
		// The menu view and its listeners are built once and reused on later taps.
		if (ui.moreMenuView == null) {
			ui.moreMenuView = new MoreMenuView(ui.getActivityContext());
            // The layout's dialog callback closes the menu through hideMoreMenu.
            ui.rootLayout.setDialogListener(new PlantDetailMoreMenuDismissListener(this));
			ui.moreMenuView.setCancelClickListener(ui.moreMenuClickListener);
			ui.moreMenuView.setMenuClickListener(ui.moreMenuClickListener);
		}
		// The mask is shown first, so the menu added next sits above it.
		ui.rootLayout.showMaskWithText("", false);
		ui.rootLayout.addView(ui.moreMenuView);
		ui.moreMenuView.startAnimation(AnimationUtil.slideInFromBottomAnimation(ui.getActivityContext()));
		// The favorite controls are found by tag and refreshed on every open, because the favorite
		// state can change between openings.
		ImageView favoriteImg = (ImageView) ViewUtil.findViewWithTag(ui.moreMenuView, "favorite_btn");
    	TextView favoriteText = (TextView) ViewUtil.findViewWithTag(ui.moreMenuView, "favorite_btn_text");
		if (ui.plant.isFavorite()) {
			favoriteImg.setColorFilter(ui.getResources().getColor(R.color.navigation_bg));
			favoriteText.setText(R.string.favorited);
    	} else {
        	favoriteImg.setColorFilter(ui.getResources().getColor(
        			android.R.color.transparent));
			favoriteText.setText(R.string.not_favorited);
        }
	}
	
}
