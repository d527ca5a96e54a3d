/*
 * Starts article requests for a subject through ContentService and hands each reply to a callback
 * that updates the ArticleListView. Refresh and load-more share requestArticles and differ only in
 * which id slot they fill and which callback takes the reply.
 */
package com.galvatro.penyou.ui.subject.presenter;

import android.content.Context;

import com.galvatro.penyou.datasync.ContentService;
import com.galvatro.penyou.dto.ResponseEntity;
import com.galvatro.penyou.ui.adapter.PyInfoListBaseAdapter;
import com.galvatro.penyou.ui.callback.ValueCallback;
import com.galvatro.penyou.ui.subject.contract.ArticleListView;

public class ArticleLoadPresenter {

    ArticleListView view;

    public ArticleLoadPresenter(ArticleListView view) {
        this.view = view;
    }

    public void loadArticles(Context context, String subjectId, PyInfoListBaseAdapter adapter) {
        // An empty lastId marks a first load with nothing shown, and RefreshArticlesCallback
        // relies on it to choose between full and newer-only display.
        String lastId = "";
        if (adapter != null && adapter.hasArticles()) {
            lastId = adapter.getFirstReleaseTime();
        }
        requestArticles(context, subjectId, lastId, "", new RefreshArticlesCallback(this, lastId), "loadArticlesData");
    }

    public void loadMoreArticles(Context context, String subjectId, String lastId) {
        // The given id goes in the beforeId slot: loadMoreArticles(ctx, "s1", "42") sends lastId
        // "" and beforeId "42".
        requestArticles(context, subjectId, "", lastId, new LoadMoreArticlesCallback(this), "loadMoreArticlesData");
    }

    private void requestArticles(Context context, String subjectId, String lastId, String beforeId, ValueCallback<ResponseEntity> callback, String... loadKey) {
        ContentService.getInstance().fetchForwarded(context, subjectId, lastId, beforeId, callback, loadKey);
    }
}
