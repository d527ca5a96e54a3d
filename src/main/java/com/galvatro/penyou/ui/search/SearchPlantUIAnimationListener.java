/*
 * Reacts to the end of the condition view's slide animation, using SearchPlantUI's fields
 * directly.
 */
package com.galvatro.penyou.ui.search;

import android.view.animation.Animation;

/**
 * Once the condition view has slid in, the rest of the screen gets the empty mask; a tap on it
 * closes the view.
 */
class SearchPlantUIAnimationListener implements Animation.AnimationListener {

	final SearchPlantUI ui;

	SearchPlantUIAnimationListener(SearchPlantUI ui) {
		this.ui = ui;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The mask goes up only if the toggle's tag is true when the slide ends; if it is false,
		// nothing happens.
		if ((Boolean) ui.conditionToggleButton.getTag()) {
			ui.rootLayout.showMaskWithText("", false);
			ui.setRetryCallback();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
