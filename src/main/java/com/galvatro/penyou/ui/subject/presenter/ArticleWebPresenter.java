/*
 * Serves the article detail screen: reads an article from the favorites store, passes menu updates
 * on to it, and writes a JSON description of the device and app into the loaded page's DOM.
 */
package com.galvatro.penyou.ui.subject.presenter;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.webkit.WebView;

import com.galvatro.penyou.dto.Article;
import com.galvatro.penyou.dto.ArticleVisitLog;
import com.galvatro.penyou.image.GsonUtil;
import com.galvatro.penyou.image.ScreenUtils;
import com.galvatro.penyou.ui.subject.contract.ArticleStore;
import com.galvatro.penyou.ui.subject.contract.SubjectDetailView;

public class ArticleWebPresenter {

    private SubjectDetailView view;
    private ArticleStore articleStore;

    public ArticleWebPresenter(SubjectDetailView view) {
        // Article lookups therefore read the favorites database through
        // FavoriteArticleStore.loadArticle.
        this.articleStore = FavoriteArticleStore.getInstance();
        this.view = view;
    }

    public Article getArticle(Context context, String articleId) {
        return articleStore.loadArticle(context, articleId);
    }

    public void injectParams(Context context, WebView webView) {
        DisplayMetrics screenPixels = ScreenUtils.getDisplayMetrics(context);
        // Height comes first, so a 1920 by 1080 portrait screen gives "1920x1080".
        String screenResolution = screenPixels.heightPixels + "x"
                + screenPixels.widthPixels;
        // These fields are serialized with Gson and set, inside single quotes, as the body's
        // data-penyou-params attribute through a javascript: URL, so the page needs a loaded
        // document body.
        ArticleVisitLog articleVisitLog = new ArticleVisitLog(
                "0",
                ScreenUtils.getDeviceId(context),
                Build.MODEL,
                "PenYou",
                ScreenUtils.getPackageInfo(context).versionName,
                screenResolution);
        //JSON 数据
        String json = GsonUtil.gson.toJson(articleVisitLog);
        // 注入参数到 DOM
        webView.loadUrl("javascript:(function(){document.body.dataset.penyouParams = '" + json + "'})()");
    }

    public void updateMenu(int menuId, Menu menu) {
        articleStore.updateMenu(menuId, menu);
    }

}
