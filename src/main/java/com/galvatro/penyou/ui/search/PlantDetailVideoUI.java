/*
 * Video screen. loadVideo writes an HTML page with an embedded player for the videoId extra into
 * the PyWebView and attaches a chrome client built with this activity. customView and
 * customViewCallback hold a full-screen view while one is showing, and exitFullscreen puts the web
 * view back in its place, including on destroy. Orientation controls full screen and the
 * navigation bar, and pause and resume are passed on to the web view.
 */
package com.galvatro.penyou.ui.search;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.galvatro.penyou.R;
import com.galvatro.penyou.sync.ApiHelper;
import com.galvatro.penyou.image.ViewUtil;
import com.galvatro.penyou.ui.base.BaseHandlerActivity;
import com.galvatro.penyou.view.PyWebView;

/**
 * 花草附带视频播放
 * 
 */
public class PlantDetailVideoUI extends BaseHandlerActivity {
	private String videoId;
	PyWebView webView;
	WebView innerWebView;
	View customView = null;
	WebChromeClient.CustomViewCallback customViewCallback = null;
	private WebChromeClient chromeClient= new PlantDetailVideoChromeClient(PlantDetailVideoUI.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_info_detail);
		super.onCreate(savedInstanceState);
		loadVideo();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void loadVideo() {
		Intent intent = getIntent();
		videoId = intent.getStringExtra("videoId");
		
		webView = ViewUtil.findView(PlantDetailVideoUI.this, R.id.activity_info_detail_pyWebView);
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The player box is half as tall as the screen is wide, for example 540px on a
		// 1080-pixel-wide screen. The id is inserted only after escapeJsString.
		webView.getWebView().loadDataWithBaseURL("","<div id='youkuplayer' style='width:auto;height:" + dm.widthPixels / 2 +
				"px'></div>" + 
				"<script type='text/javascript' src='http://player.youku.com/jsapi'>player = new YKU.Player('youkuplayer',{styleid: '0',client_id: 'YOUR YOUKUOPENAPI CLIENT_ID',vid: '" 
				+ escapeJsString(videoId)+ "'});</script>" 
				+ "<div align='center' style='margin-top:20px;'>建议在WIFI环境下观看，点击即可播放<div>"
				, "text/html", "UTF-8", "");

		innerWebView = webView.getWebView();
		// The chrome client goes on the inner WebView returned by getWebView, not on the PyWebView
		// wrapper.
		innerWebView.setWebChromeClient(chromeClient);
	}

	private static String escapeJsString(String value) {
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
				sb.append(c);
			} else {
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}

	

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横向
            ApiHelper.getInstance().setFullScreen(this, true);
            navigationBar.hide();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {// 纵向
        	ApiHelper.getInstance().setFullScreen(this, false);
        	navigationBar.show();
        }
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This runs after the base onDestroy but before destroy, so the web view is back in its
		// parent when it is destroyed.
		exitFullscreen();
		innerWebView.destroy();
	}

	final void exitFullscreen() {
		if (customView != null) {
			// Both fields end up null, so a second call finds nothing to undo.
			if (customViewCallback != null) {
				customViewCallback.onCustomViewHidden();
				customViewCallback = null;
			}
			// The web view is added back into the parent that the custom view occupied.
			ViewGroup parent = (ViewGroup) customView.getParent();
			parent.removeView(customView);
			parent.addView(innerWebView);
			customView = null;
			// The bar that fullscreen hid comes back, unless landscape keeps it hidden.
			if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
				navigationBar.show();
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			closeWithAnimation();
			break;
		}
		// Returns false even after home has been handled.
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeWithAnimation();
		}
		// Back closes with the slide transition, and the key still goes on to the base handler.
		return super.onKeyDown(keyCode, event);
	}

	private void closeWithAnimation() {
		ApiHelper.getInstance().finishWithTransition(PlantDetailVideoUI.this, R.anim.anim_acticity_slide_left_in, R.anim.anim_acticity_slide_right_out);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 恢复webView的继续运行
		try {
			// Called by reflection, so a missing or failing method is only printed and resume
			// continues.
			webView.getWebView().getClass().getMethod("onResume").invoke(webView.getWebView(), (Object[])null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 阻止webView继续运行，防止后台播放
		try {
			// Failures are printed and ignored, as in onResume.
			webView.getWebView().getClass().getMethod("onPause").invoke(webView.getWebView(), (Object[])null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
