/*
 * Rewinds a finished MediaPlayer to position 0 when playback completes, leaving it ready for its
 * next start.
 */
package com.galvatro.penyou.ui.search;

import android.media.MediaPlayer;

class CaptureBeepCompletionListener implements MediaPlayer.OnCompletionListener {
	
	final MipcaActivityCaptureUI ui;

	CaptureBeepCompletionListener(MipcaActivityCaptureUI ui) {
		this.ui = ui;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		mp.seekTo(0);
	}

}
