package com.galvatro.penyou.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galvatro.penyou.R;

/**
 * 包含WebView的控件。页面出错时WebView被隐藏，露出下面的提示，点击重新加载
 */
public class PyWebView extends FrameLayout {
    WebView webView;
    String currentUrl;
    WarnView.OnRetryListener reloadListener;
    PyWebViewClient webViewClient;

    @SuppressLint("SetJavaScriptEnabled")
    public PyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView reloadView = new TextView(context);
        reloadView.setText(R.string.tap_to_reload);
        reloadView.setGravity(Gravity.CENTER);
        addView(reloadView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new ErrorTitleChromeClient(this));
        // Added last, so it covers the hint and takes the taps while it is visible.
        addView(webView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        setOnClickListener(new ReloadClickListener(this));
    }

    public void setWebViewClient(PyWebViewClient client) {
        webViewClient = client;
        webView.setWebViewClient(client);
    }

    public void loadPage(String url) {
        loadUrl(url);
    }

    public void loadUrl(String url) {
        currentUrl = url;
        webView.loadUrl(url);
    }

    public WebView getWebView() {
        return webView;
    }

}
