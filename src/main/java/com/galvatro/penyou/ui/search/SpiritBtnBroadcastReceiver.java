/*
 * Controls a floating icon shown in its own system alert window, driven by broadcasts to one
 * shared receiver. The static send methods broadcast a command code under a single action and
 * extra key, but only after getInstance has created the instance. onReceive builds the icon on
 * first use, then shows it, removes it or swaps its image. The instance keeps the last context
 * passed to getInstance or sendCommand, and uses it to build the icon and reach the window
 * manager.
 */
package com.galvatro.penyou.ui.search;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.galvatro.penyou.R;
import com.galvatro.penyou.image.ScreenUtils;
import com.galvatro.penyou.ui.listener.ViewListenerBinder;

public class SpiritBtnBroadcastReceiver extends BroadcastReceiver {

	/**
	 * The action and the extra key are the same string; sendCommand, onReceive and
	 * registerReceiver use it as a literal.
	 */
	public static final String ACTION_SPIRIT_BTN = "com.galvatro.penyou.ui.search.SpiritBtnBroadcastReceiver";
	/**
	 * Command codes carried in the extra. The value 0, returned when the extra is missing, matches
	 * no case, so it only creates the icon.
	 */
	private static final int COMMAND_HIDE = 2;
	private static final int COMMAND_SHOW_MESSAGES = 3;
	private static final int COMMAND_SHOW_NORMAL = 4;
	public static final String KEY_SPIRIT_COMMAND = "com.galvatro.penyou.ui.search.SpiritBtnBroadcastReceiver";
	public static final int COMMAND_SHOW = 1;
	private Context context;
	private static SpiritBtnBroadcastReceiver instance; 
	WindowManager windowManager;
	ImageView floatingIcon;
	WindowManager.LayoutParams layoutParams;
	DisplayMetrics metrics;

	private SpiritBtnBroadcastReceiver()
	{
	}

	/**
	 * Creates the instance on the first call and replaces its context on every call.
	 */
	public static SpiritBtnBroadcastReceiver getInstance(Context context)
	{
		if (instance == null) {
			instance = new SpiritBtnBroadcastReceiver();
		}
		instance.context = context;
		return instance;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int command = intent.getIntExtra("com.galvatro.penyou.ui.search.SpiritBtnBroadcastReceiver", 0);
		// An image or hide command can come before the first show (an unread reply within the
		// plant tab's first 200 ms), so the icon is made on any command.
		createFloatingIcon();
		switch (command) {

		case COMMAND_SHOW:
			showFloatingIcon();
			break;
		case COMMAND_HIDE:
			hideFloatingIcon();
			break;
		case COMMAND_SHOW_MESSAGES:
			this.floatingIcon.setImageResource(R.drawable.ic_spirit_messages);
			break;
		case COMMAND_SHOW_NORMAL:
			this.floatingIcon.setImageResource(R.drawable.ic_spirit_normal); 
			break;	
		default:
			break;
		}
	}

	/**
	 * Built when the field is initialized, before any icon exists, and attached when
	 * createFloatingIcon first runs.
	 */
	private View.OnTouchListener touchListener = new SpiritBtnTouchListener(this);

	private void createFloatingIcon()
	{
		// This block runs once. Later calls keep the same ImageView, built with whatever context
		// was current at that first call.
		if (this.floatingIcon == null)
		{
			this.floatingIcon = new ImageView(this.context);
			this.floatingIcon.setImageResource(R.drawable.ic_spirit_normal);
			this.floatingIcon.setOnTouchListener(this.touchListener);
			this.metrics = ScreenUtils.getDisplayMetrics(this.context);
		}
	}

	public void showFloatingIcon()
	{
		// The window manager is fetched again from the current context on each show.
		this.windowManager = ((WindowManager)this.context.getSystemService("window"));
		createFloatingIcon();
		// Layout params are built on the first show only; later shows reuse them after clearing
		// the token.
		if (this.layoutParams == null)
		{
			this.layoutParams = new WindowManager.LayoutParams();
			// The icon starts three fifths down the screen; on a display 1920 pixels tall that
			// gives 1920 / 5.0 * 3.0 = 1152.
			this.layoutParams.y = ((int)(this.metrics.heightPixels / 5.0F * 3.0F));
			this.layoutParams.flags = 40;
			this.layoutParams.format = PixelFormat.TRANSLUCENT;
			this.layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
			this.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			// 51 is Gravity.TOP (48) plus Gravity.LEFT (3), so x and y count from the top-left
			// corner.
			this.layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
			this.layoutParams.gravity = 51;
			new ViewListenerBinder(this.floatingIcon, new SpiritBtnLayoutCallback(this));
		}
		else
		{
			this.layoutParams.token = null;
		}
		// Removing the icon first keeps addView from throwing when it is already in a window,
		// since a view can have only one parent.
		hideFloatingIcon();
		this.windowManager.addView(this.floatingIcon, this.layoutParams);
	}

	/**
	 * getParent is non-null only while the icon is added to a window, so a second call does
	 * nothing.
	 */
	public void hideFloatingIcon()
	{
		// Requires floatingIcon to have been created by createFloatingIcon.
		if (this.floatingIcon.getParent() != null) {
			((WindowManager)this.context.getSystemService("window")).removeView(this.floatingIcon);
		}
	}

	public static void sendShowCommand(Context context) {
		sendCommand(context, COMMAND_SHOW);
	}

	public static void sendHideCommand(Context context) {
		sendCommand(context, COMMAND_HIDE);
	}

	public static void sendMessageCommand(Context context) {
		sendCommand(context, COMMAND_SHOW_MESSAGES);
	}

	/**
	 * The notification with id R.string.me_spirit is cancelled even when no instance exists.
	 */
	public static void sendNormalCommand(Context context) {
		sendCommand(context, COMMAND_SHOW_NORMAL);
		((NotificationManager)context.getSystemService("notification")).cancel(R.string.me_spirit);
	}

	/**
	 * Does nothing until getInstance has created the instance. Otherwise it stores context in the
	 * instance before broadcasting.
	 */
	public static void sendCommand(Context context, int command) {
		if (instance != null) {
			instance.context = context;
			Intent intent = new Intent();
			intent.setAction("com.galvatro.penyou.ui.search.SpiritBtnBroadcastReceiver");
			intent.putExtra("com.galvatro.penyou.ui.search.SpiritBtnBroadcastReceiver", command);
			context.sendBroadcast(intent);
		}
	}

	/**
	 * Registers on the context stored last, through either getInstance or sendCommand.
	 */
	public void registerReceiver() {
		IntentFilter filter = new IntentFilter("com.galvatro.penyou.ui.search.SpiritBtnBroadcastReceiver");
		filter.setPriority(1000);
		this.context.registerReceiver(this, filter);
	}

	public void unregisterReceiver() {
		// Android throws IllegalArgumentException if this receiver is not registered on this
		// context.
		this.context.unregisterReceiver(this);
	}
}
