/*
 * Abstract support-library activity that starts push handling and looks up the navigation bar on
 * create. On resume and pause it records analytics and writes the activity's class name into
 * ChannelHolder, which other screens read to tell which activity is in front.
 */
package com.galvatro.penyou.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.umeng.message.PushAgent;
import com.galvatro.penyou.image.Analytics;
import com.galvatro.penyou.image.ChannelHolder;
import com.galvatro.penyou.view.UINavigationBar;

/**
 * 界面基类
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

	public UINavigationBar navigationBar;

	private boolean visible;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		PushAgent.getInstance(this).onAppStart();

		// Runs after super.onCreate, so a subclass that wants the bar found must set its content
		// view before calling this onCreate.
		navigationBar = UINavigationBar.getBar(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Analytics.onResume(this);
		// The full class name while resumed, with "_onPause" appended once paused, lets a check
		// for the exact name match only a screen currently in front.
		ChannelHolder.setChannel(getClass().getName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		Analytics.onPause(this);
		// Never empty, so once any screen has resumed, the empty-channel first-run checks
		// elsewhere stay false.
		ChannelHolder.setChannel(getClass().getName() + "_onPause");
	}

	public Context asContext() {
		return this;
	}

	public boolean getVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
