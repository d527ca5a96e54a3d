/*
 * Scroll listener base that splits scroll-state changes into idle, touch-scroll and fling hooks,
 * each empty here for subclasses to override.
 */
package com.galvatro.penyou.ui.listener;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

/**
 * List 监听器
 */
public class ScrollListener implements OnScrollListener
{

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// Runs for every state, including values outside the three handled below.
		handleScrollState(view, scrollState);
		// A state other than these three reaches only handleScrollState.
		switch (scrollState)
		{
		case OnScrollListener.SCROLL_STATE_IDLE:
			onIdle(view, scrollState);
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			onTouchScroll(view, scrollState);
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
			onFling(view, scrollState);
			break;
		}
	}

	/**
	 * Called on every scroll-state change, before the state's own hook.
	 */
	public void handleScrollState(AbsListView view, int scrollState)
	{

	}

	public void onIdle(AbsListView view, int scrollState)
	{

	}

	public void onTouchScroll(AbsListView view, int scrollState)
	{

	}

	public void onFling(AbsListView view, int scrollState)
	{

	}

	/**
	 * Left empty: position changes are not dispatched to any hook.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{

	}
}
