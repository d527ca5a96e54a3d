/*
 * One-shot binder that runs a refresh callback just before a view's first draw after construction.
 */
package com.galvatro.penyou.ui.listener;

import android.view.View;
import android.view.ViewTreeObserver;

import com.galvatro.penyou.ui.callback.RefreshListener;

public class ViewListenerBinder implements ViewTreeObserver.OnPreDrawListener
{
	private RefreshListener	callback;
	private View	view;

	public ViewListenerBinder(View view, RefreshListener callback)
	{
		this.callback = callback;
		this.view = view;
		// Registration happens in the constructor, so creating the binder is enough to arm it.
		view.getViewTreeObserver().addOnPreDrawListener(this);
	}

	@Override
	public boolean onPreDraw()
	{
		callback.onRefresh();
		// Removing itself after the first call keeps the refresh from running on every later
		// frame.
		view.getViewTreeObserver().removeOnPreDrawListener(this);
		// True lets the pending draw go ahead.
		return true;
	}

}
