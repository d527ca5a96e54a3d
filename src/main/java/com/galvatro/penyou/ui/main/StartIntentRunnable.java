/*
 * Runnable that opens the prepared intent, closes the splash screen and applies a fade between
 * them.
 */
package com.galvatro.penyou.ui.main;

import android.content.Intent;

/**
 * 启动目标界面并结束SplashUI
 */
class StartIntentRunnable implements Runnable {

	final SplashUI activity;

	private final Intent intent;

	StartIntentRunnable(SplashUI activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	public void run() {
		activity.startActivity(intent);
		activity.finish();
		// Called right after startActivity and finish so the fade replaces the default transition.
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}
