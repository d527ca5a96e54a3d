/*
 * Activity showing one article in a web view, taken from the serialized article extra. It sets up
 * the navigation bar, a share payload built from the article's title, digest, URL and cover, and
 * the web client that intercepts in-app links. The right bar button opens a more menu whose items
 * favorite or share the article; the package-private fields are shared with those helper
 * listeners. Results from share sign-in activities go to the share service's SSO handler.
 */
package com.galvatro.penyou.ui.subject;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.galvatro.penyou.R;
import com.galvatro.penyou.sync.ApiHelper;
import com.galvatro.penyou.dto.Article;
import com.galvatro.penyou.dto.ShareObject;
import com.galvatro.penyou.image.AnimationUtil;
import com.galvatro.penyou.image.IntentUtil;
import com.galvatro.penyou.image.ViewUtil;
import com.galvatro.penyou.ui.base.BaseHandlerActivity;
import com.galvatro.penyou.ui.subject.contract.SubjectDetailView;
import com.galvatro.penyou.ui.subject.presenter.ArticleWebPresenter;
import com.galvatro.penyou.view.BaseRelativeLayout;
import com.galvatro.penyou.view.MoreMenuView;
import com.galvatro.penyou.view.PyWebView;
import com.galvatro.penyou.view.PyWebViewClient;
import com.galvatro.penyou.view.UINavigationBar;

@SuppressLint("SetJavaScriptEnabled")
public class InfoDetailUI extends BaseHandlerActivity implements SubjectDetailView {

    Article article;
    /**
     * The stored favorite record for the article, read again each time the more menu opens; null
     * when no record is stored.
     */
    Article favoriteArticle;

    ShareObject shareObject;
    MoreMenuView moreMenu;
    BaseRelativeLayout rootLayout;
    UMSocialService socialService;

    ArticleWebPresenter presenter = new ArticleWebPresenter(this);

    private PyWebView webView;
    /**
     * The web client and listeners are built in field initializers, before onCreate, and at that
     * point only keep the reference to this activity.
     */
    private PyWebViewClient webViewClient = new InfoDetailWebClient(this, this, true);

    private UINavigationBar.OnRightClickListener navListener = new InfoDetailMenuListener(this);
    View.OnClickListener menuClickListener = new ShareMenuClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_info_detail);
        super.onCreate(savedInstanceState);

        initViews();
    }

    private void initViews() {
        // When the caller supplies its own back text, the default left title is not set.
        if (getIntent().getStringExtra("navigation_back_text") == null) {
            navigationBar.setLeftTitle(getResources().getString(R.string.infos_detail));
        }
        navigationBar.setRightTitle("");
        navigationBar.initBackListener();
        navigationBar.setRightListener(navListener);
        navigationBar.showDefaultBar();

        Intent intent = getIntent();
        rootLayout = ViewUtil.findView(this, R.id.ui_info_detail_root_layout);
        // The article extra must be present: every following step dereferences it.
        article = IntentUtil.getSerializableExtra(intent, "article", Article.class);
        shareObject = new ShareObject(article.getTitle(), article.getDigest(), article.getUrl(), article.getCover());

        webView = ViewUtil.findView(this, R.id.activity_info_detail_pyWebView);
        webView.setWebViewClient(webViewClient);
        webView.loadPage(article.getUrl());
        socialService = ApiHelper.getInstance().getShareService();
    }

    public Article getFavoriteArticle() {
        return favoriteArticle;
    }

    public void setFavoriteArticle(Article favorite) {
        this.favoriteArticle = favorite;
    }

    /**
     * Called from the mask callback and after every menu click, so moreMenu must already exist.
     */
    final void hideMoreMenu() {
        rootLayout.showContentDefault();

        moreMenu.startAnimation(AnimationUtil.slideOutToBottomAnimation(this));
        rootLayout.removeView(moreMenu);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results whose request code maps to an SSO handler are forwarded; all other results
        // are ignored here.
        UMSsoHandler ssoHandler = socialService.getConfig().getSsoHandler(requestCode) ;
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
