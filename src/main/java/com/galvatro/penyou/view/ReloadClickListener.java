/*
 * Reload button handler: makes the inner web view visible again, reloads the last URL if one is
 * known, and notifies the optional reload listener.
 */
package com.galvatro.penyou.view;

import android.view.View;

/**
 * 重新加载按钮OnClickListener处理类
 */
class ReloadClickListener implements View.OnClickListener {
    final PyWebView webView;

    ReloadClickListener(final PyWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onClick(View v) {
        webView.webView.setVisibility(View.VISIBLE);
        if (null != webView.currentUrl) webView.webView.loadUrl(webView.currentUrl);
        if (null != webView.reloadListener) webView.reloadListener.onRetry();
    }

}
