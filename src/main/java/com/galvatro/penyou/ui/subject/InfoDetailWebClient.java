/*
 * Web view client for the article detail page. After each page finishes, it has the presenter
 * inject parameters into the page. It intercepts links with the app's own scheme: plant links open
 * the plant detail, while article links show a modal waiting dialog, fetch the article by id and
 * open it through ArticleJsonCallback. That callback and DetailDialogCallback share the dialog
 * field.
 */
package com.galvatro.penyou.ui.subject;

import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;

import com.galvatro.penyou.R;
import com.galvatro.penyou.datasync.Navigator;
import com.galvatro.penyou.sync.ApiHelper;
import com.galvatro.penyou.image.DialogFactory;
import com.galvatro.penyou.ui.listener.BackKeyListener;
import com.galvatro.penyou.view.PyWebViewClient;

class InfoDetailWebClient extends PyWebViewClient {
    final InfoDetailUI detailUI;
    /**
     * Created on the first article link and reused; ArticleJsonCallback and DetailDialogCallback
     * both dismiss it.
     */
    Dialog dialog;

    InfoDetailWebClient(InfoDetailUI ui, Context context, boolean injectParams) {
        super(context, injectParams);
        detailUI = ui;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        detailUI.presenter.injectParams(detailUI, view);
    }

    /**
     * @param url 加载的链接
     * @return 如果是false 则使用WebView内核解析，如果是true 这个需要自己解析
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Only the prefix is checked here; Navigator parses the rest of the URL.
        if (url.startsWith("penyou://action=plant-detail&param=")) {
            Navigator.getInstance().openPlantDetailFromUrl(detailUI, url, detailUI.getResources().getString(R.string.back));
            return true;
        }
        if (url.startsWith("penyou://action=article-detail&param=")) {
            // Touches outside cannot close the dialog, but the back key closes it and cancels the
            // request through DetailDialogCallback.
            if (dialog == null) {
                dialog = DialogFactory.createDialog(detailUI);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOnKeyListener(new BackKeyListener(new DetailDialogCallback(this)));
            }
            dialog.show();
            ApiHelper.getInstance().fetchArticleById(detailUI, Navigator.getInstance().extractIdFromUrl(url), new ArticleJsonCallback(this));
            return true;
        }
        // All other URLs are loaded by the web view itself.
        return false;
    }
}
