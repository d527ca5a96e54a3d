/*
 * Pins the floating icon to the right screen edge on refresh by setting its window x to the screen
 * width minus the icon width.
 */
package com.galvatro.penyou.ui.search;

import com.galvatro.penyou.ui.callback.RefreshListener;

class SpiritBtnLayoutCallback implements RefreshListener {
	
	final SpiritBtnBroadcastReceiver receiver;

	SpiritBtnLayoutCallback(SpiritBtnBroadcastReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onRefresh() {
		// Example: a 1080-pixel screen and a 120-pixel icon give x = 960.
		receiver.layoutParams.x = receiver.metrics.widthPixels - receiver.floatingIcon.getWidth();
		receiver.windowManager.updateViewLayout(receiver.floatingIcon, receiver.layoutParams);
	}

}
