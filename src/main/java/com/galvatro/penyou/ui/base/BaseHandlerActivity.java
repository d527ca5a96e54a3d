/*
 * Abstract plain activity that starts push handling, finds the navigation bar and supplies a
 * handler whose messages go to handleMessage. It reports combined page and session analytics on
 * resume and pause under the subclass's simple name. It records the current class name in
 * ChannelHolder as the fragment-activity base does. The action-bar home item finishes the
 * activity.
 */
package com.galvatro.penyou.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;

import com.umeng.message.PushAgent;
import com.galvatro.penyou.image.Analytics;
import com.galvatro.penyou.image.ChannelHolder;
import com.galvatro.penyou.view.UINavigationBar;

/**
 * 基础Actvity，开启消息推送 
 */
public abstract class BaseHandlerActivity extends Activity implements Handler.Callback {
	/**
	 * Bound to this activity as callback; subclasses override handleMessage to act on messages,
	 * since the default returns false.
	 */
	public Handler handler = new Handler(this);
	public UINavigationBar navigationBar;
	/**
	 * Public and also reachable through the getter and setter; nothing in this class changes it.
	 */
	public boolean visible;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置应用的统计推送
		PushAgent.getInstance(this).onAppStart();

		// Subclasses that need the bar found must set their content view before calling
		// super.onCreate, because the lookup runs here.
		navigationBar = UINavigationBar.getBar(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Analytics.onPageStartAndResume(this, getClass().getSimpleName());
		ChannelHolder.setChannel(getClass().getName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		Analytics.onPageEndAndPause(this, getClass().getSimpleName());
		ChannelHolder.setChannel(getClass().getName() + "_onPause");
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	public boolean getVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// After finishing, the item still goes to super, so the framework's own handling is
			// not cut off.
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	public Context asContext() {
		return this;
	}
}
