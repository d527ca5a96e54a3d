/*
 * Builds the 250 ms vertical slides that move a view in from, or out to, its bottom edge.
 */
package com.galvatro.penyou.image;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationUtil {

	private static final long DURATION = 250;

	public static Animation slideInFromBottomAnimation(Context context) {
		return slide(1f, 0f);
	}

	public static Animation slideOutToBottomAnimation(Context context) {
		return slide(0f, 1f);
	}

	private static Animation slide(float fromY, float toY) {
		// Offsets are fractions of the view's own height. For a 400 px view, 1f means 400 px below
		// its place, so sliding in runs from 400 to 0.
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
		animation.setDuration(DURATION);
		return animation;
	}
}
