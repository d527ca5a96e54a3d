/*
 * Retries camera setup when any dialog button is clicked. It passes the holder of the capture
 * screen's surface view to initCamera.
 */
package com.galvatro.penyou.ui.search;

import android.content.DialogInterface;

class CaptureSurfaceDialogListener implements DialogInterface.OnClickListener {
	
	final MipcaActivityCaptureUI ui;

	CaptureSurfaceDialogListener(MipcaActivityCaptureUI ui) {
		this.ui = ui;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ui.initCamera(ui.surfaceView.getHolder());
	}

}
