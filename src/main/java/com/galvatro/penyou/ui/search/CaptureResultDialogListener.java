package com.galvatro.penyou.ui.search;

import android.content.DialogInterface;

import com.galvatro.penyou.datasync.Navigator;

class CaptureResultDialogListener implements DialogInterface.OnClickListener {
	
	final MipcaActivityCaptureUI ui;

	CaptureResultDialogListener(MipcaActivityCaptureUI ui) {
		this.ui = ui;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Every dialog button opens the scanned text in the browser, because which is ignored.
		Navigator.getInstance().openUrlInBrowser(ui.context, ui.resultText);
	}

}
