/*
 * Single-method click listener that receives the View that was clicked.
 */
package com.galvatro.penyou.ui.callback;

import android.view.View;

public interface ViewClickListener {
	public void onClick(View v);
}
