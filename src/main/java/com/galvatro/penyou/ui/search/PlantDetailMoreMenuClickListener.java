/*
 * Opens the detail screen's more menu from the navigation bar's right button. The menu view is
 * built on first use and then kept on the screen. Each click masks the root layout, adds the menu
 * with a slide-in animation, and sets the favorite button's tint and label from the plant's
 * favorite state.
 */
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
		// Only the first click builds the menu and wires its listeners; later clicks reuse the
		// stored view.
		if (ui.moreMenu == null) {
			ui.moreMenu = new MoreMenuView(ui.asContext());
            // The layout's retry callback closes the menu through dismissMoreMenu.
            ui.rootLayout.setRetryCallback(new PlantDetailMoreMenuDismissListener(this));
			ui.moreMenu.setCancelClickListener(ui.clickListener);
			ui.moreMenu.setMenuClickListener(ui.clickListener);
		}
		ui.rootLayout.showMaskWithText("", false);
		ui.rootLayout.addView(ui.moreMenu);
		ui.moreMenu.startAnimation(AnimationUtil.slideInFromBottomAnimation(ui.asContext()));
		ImageView favoriteImg = (ImageView) ViewUtil.findViewWithTag(ui.moreMenu, "favorite_btn");
    	TextView favoriteText = (TextView) ViewUtil.findViewWithTag(ui.moreMenu, "favorite_btn_text");
		// A favorited plant gets the navigation bar color and the favorited label; any other gets
		// a transparent filter and the not-favorited label.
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
