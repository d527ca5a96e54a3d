/*
 * Forwards a WarnView retry to the owning BaseRelativeLayout by calling onAction on its listener,
 * and does nothing while that listener is null.
 */
package com.galvatro.penyou.view;

/** 重试 */
class LayoutRetryListener implements WarnView.OnRetryListener {
	final BaseRelativeLayout layout;
	
	LayoutRetryListener(BaseRelativeLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public void onRetry() {
		if(layout.listener != null) {
			layout.listener.onAction();
		}
	}
}
