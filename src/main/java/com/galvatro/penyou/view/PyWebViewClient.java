/*
 * Drives a WebView's loading feedback. When enabled, a loading dialog shows from page start to
 * page finish; when a load fails, a toast appears and a bundled error page is loaded.
 */
package com.galvatro.penyou.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galvatro.penyou.R;
import com.galvatro.penyou.image.DialogFactory;
import com.galvatro.penyou.image.ToastUtil;
import com.galvatro.penyou.ui.listener.BackKeyListener;

/**
 * 加载页面监听
 */
public class PyWebViewClient extends WebViewClient {
    /**
     * Package-visible so that BackPressAnimListener can finish this context. It is also cast to
     * Activity when the dialog is dismissed.
     */
    Context context;
    private PyDialog loadingDialog;
    private boolean showDialog;

    public PyWebViewClient(Context context, boolean showDialog) {
        this.context = context;
        this.showDialog = showDialog;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The dialog is created only on the first page start and is reused afterwards. Its back
        // key finishes the activity with a slide transition.
        if (showDialog && loadingDialog == null) {
            loadingDialog = DialogFactory.createDialog(context);
            loadingDialog.setOnKeyListener(new BackKeyListener(new BackPressAnimListener(this)));
        }
        showLoadingDialog(view);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        dismissLoadingDialog();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        showErrorPage(view);
    }

    private void showErrorPage(WebView webView) {
        ToastUtil.showToast(context, context.getString(R.string.net_fail));
        // 这里处理加载页面失败的问题
        webView.setVisibility(View.GONE);
        webView.loadUrl("file:///android_asset/error.html");
    }

    private void dismissLoadingDialog() {
        // 获取当前Activity是否被销毁
        boolean isActivityFinish = ((Activity) context).isFinishing();
        // Dismissal is skipped while the activity is finishing, and happens only when a dialog
        // exists and is currently showing.
        if (!isActivityFinish && showDialog && loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();

    }

    private void showLoadingDialog(WebView view) {
        if (showDialog)
            if (view.getVisibility() == View.VISIBLE)
                loadingDialog.show();
    }

}
