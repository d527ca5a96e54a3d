/*
 * Handles the reply to a load-more article request by telling the presenter's view to append
 * articles, report the end of the list, or report failure.
 */
package com.galvatro.penyou.ui.subject.presenter;

import com.galvatro.penyou.dto.Article;
import com.galvatro.penyou.dto.ResponseEntity;
import com.galvatro.penyou.ui.callback.ValueCallback;

import java.util.List;

class LoadMoreArticlesCallback extends ValueCallback<ResponseEntity> {
    final ArticleLoadPresenter presenter;

    LoadMoreArticlesCallback(ArticleLoadPresenter articleLoadPresenter) {
        this.presenter = articleLoadPresenter;
    }

    @Override
    public void onData(ResponseEntity response) {
        if (response.isSuccess()) {
            List<Article> articles = response.getArticles();
            // On success an empty page signals the end of the list; getArticles() must not return
            // null here, since its size is read.
            if (articles.size() == 0) {
                presenter.view.showNoMoreArticles();
            } else {
                presenter.view.showMoreArticles(articles);
            }
        } else {
            // Failure only reports the failed load, and nothing is appended.
            presenter.view.showLoadMoreFailed();
        }
    }
}
