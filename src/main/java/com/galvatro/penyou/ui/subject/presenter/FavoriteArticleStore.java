/*
 * Process-wide ArticleStore backed by the favorites database: it loads single articles by id and
 * toggles an article's favorite flag from a menu action. Each call opens its own
 * FavoriteArticleDbManager and closes it before returning, so no connection is kept between calls.
 */
package com.galvatro.penyou.ui.subject.presenter;

import android.content.Context;
import android.view.MenuItem;

import com.galvatro.penyou.sync.ApiHelper;
import com.galvatro.penyou.db.FavoriteArticleDbManager;
import com.galvatro.penyou.dto.Article;
import com.galvatro.penyou.ui.callback.MenuActionListener;
import com.galvatro.penyou.ui.subject.contract.ArticleStore;

public class FavoriteArticleStore extends ArticleStore {

    private static FavoriteArticleStore instance;

    private FavoriteArticleStore() {
    }

    public static FavoriteArticleStore getInstance() {
        // Created on the first call and reused after that.
        if (instance == null) {
            instance = new FavoriteArticleStore();
        }
        return instance;
    }

    @Override
    public void handleMenuItem(Context context, MenuItem item, Article article, Article favoriteArticle,
                               MenuActionListener listener) {
        boolean favorited = false; // 收藏状态
        FavoriteArticleDbManager articleDbManager = new FavoriteArticleDbManager(context);
        // Toggle: with no favoriteArticle, or one that is not favorited, the article becomes a
        // favorite. Otherwise it is unfavorited.
        if (favoriteArticle == null || !favoriteArticle.isFavorite()) {
            favorited = true;
        }
        // The flag is set before the listener call and the save, so both the UI update and the
        // stored row see the new state; a favorited favoriteArticle gives false here.
        article.setFavAndUpdated(favorited);
        listener.onMenuItemSelected(item, favorited, article); // 更新 ActionBar UI
        articleDbManager.save(article); // 改变收藏状态
        articleDbManager.close();
    }

    @Override
    public Article loadArticle(Context context, String articleId) {
        FavoriteArticleDbManager articleDbManager = new FavoriteArticleDbManager(context);
        // Returns whatever getById yields, including for an unknown id; the manager is closed
        // before returning.
        Article article = articleDbManager.getById(articleId);
        articleDbManager.close();
        return article;
    }

    public static ApiHelper getStore() {
        // Returns the same singleton, typed as ApiHelper.
        return FavoriteArticleStore.getInstance();
    }

}
