/*
 * Static layer over MobclickAgent for session and page events. The combined methods fix the order
 * of calls: on entry the page start comes before the session resume, and on exit the page end
 * comes before the session pause.
 */
package com.galvatro.penyou.image;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Session and page tracking; pages are tracked by hand since MainStartup turns the automatic
 * activity tracking off.
 */
public class Analytics {

	public static void onResume(Context context) {
		MobclickAgent.onResume(context);
	}

	public static void onPause(Context context) {
		MobclickAgent.onPause(context);
	}

	public static void onPageStart(Context context, String page) {
		MobclickAgent.onPageStart(page);
	}

	public static void onPageEnd(Context context, String page) {
		MobclickAgent.onPageEnd(page);
	}

	public static void onPageStartAndResume(Context context, String page) {
		onPageStart(context, page);
		onResume(context);
	}

	public static void onPageEndAndPause(Context context, String page) {
		onPageEnd(context, page);
		onPause(context);
	}
}
