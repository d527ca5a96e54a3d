package com.galvatro.penyou.view.spirit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.galvatro.penyou.image.ScreenUtils;
import com.galvatro.penyou.view.ErrorTitleChromeClient;
import com.galvatro.penyou.view.PyWebView;
import com.galvatro.penyou.view.PyWebViewClient;

/**
 * 精灵对话界面：加载本设备的对话页面，页面里选图片时打开系统图片选择
 */
public class SpiritLayout extends FrameLayout {

	public static final int REQUEST_PICK_IMAGE = 0x51;
	private static final String SPIRIT_URL = "http://api.example/app/spirit?starterId=";

	/** The page's pending file input, answered by handleActivityResult. */
	ValueCallback<Uri[]> filePathCallback;

	public SpiritLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		PyWebView webView = new PyWebView(context, null);
		addView(webView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		webView.setWebViewClient(new PyWebViewClient(context, true));
		webView.getWebView().setWebChromeClient(new ChooserChromeClient(webView));
		webView.loadPage(SPIRIT_URL + Uri.encode(ScreenUtils.getDeviceId(context)));
	}

	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_PICK_IMAGE || filePathCallback == null) return;
		Uri uri = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
		// null tells the page the choice was cancelled
		filePathCallback.onReceiveValue(uri == null ? null : new Uri[] { uri });
		filePathCallback = null;
	}

	private class ChooserChromeClient extends ErrorTitleChromeClient {

		ChooserChromeClient(PyWebView webView) {
			super(webView);
		}

		@Override
		public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
			// A chooser still open is answered as cancelled.
			if (filePathCallback != null) filePathCallback.onReceiveValue(null);
			filePathCallback = callback;
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");
			((Activity) getContext()).startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_PICK_IMAGE);
			return true;
		}
	}

}
