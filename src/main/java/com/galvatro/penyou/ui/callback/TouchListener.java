/*
 * Touch hook taking a MotionEvent and returning a boolean the implementer decides.
 */
package com.galvatro.penyou.ui.callback;

import android.view.MotionEvent;

public interface TouchListener {
	public boolean onTouch(MotionEvent ev);
}
