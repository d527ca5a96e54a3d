/*
 * Handles the reply to a refresh request; the lastId captured when the request was made tells a
 * first load apart from a refresh of a list that is already filled.
 */
package com.galvatro.penyou.ui.subject.presenter;

import com.galvatro.penyou.dto.Article;
import com.galvatro.penyou.dto.ResponseEntity;
import com.galvatro.penyou.ui.callback.ValueCallback;

import java.util.List;

class RefreshArticlesCallback extends ValueCallback<ResponseEntity> {
    final ArticleLoadPresenter presenter;
    private final String lastId;

    RefreshArticlesCallback(ArticleLoadPresenter articleLoadPresenter, String lastId) {
        this.presenter = articleLoadPresenter;
        this.lastId = lastId;
    }

    @Override
    public void onData(ResponseEntity response) {
        if (response.isSuccess()) {
            List<Article> articles = response.getArticles();
            // An empty lastId, as from an adapter with no articles, shows the whole list;
            // otherwise only the newer articles are added.
            if (lastId.equals("")) {
                presenter.view.showNewArticles(articles);
            } else {
                presenter.view.showNewerArticles(articles);
            }
        } else {
            if (lastId.equals("")) {
                presenter.view.showEmptyState();
            } else {
                presenter.view.showNetworkError();
            }
        }
    }
}
