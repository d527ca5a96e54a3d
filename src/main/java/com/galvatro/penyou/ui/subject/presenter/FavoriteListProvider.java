/*
 * Shared source of favorite lists that picks the database manager by type, articles or plants.
 * Each branch opens its manager, reads the favorites and closes it before returning.
 */
package com.galvatro.penyou.ui.subject.presenter;

import android.content.Context;

import com.galvatro.penyou.db.FavoriteArticleDbManager;
import com.galvatro.penyou.db.FavoritePlantDbManager;
import com.galvatro.penyou.ui.subject.FavoriteUI;

import java.util.List;

public class FavoriteListProvider {

    private static FavoriteListProvider instance;

    private FavoriteListProvider() {
    }

    public static FavoriteListProvider getInstance() {
        // Built on the first call and reused after that.
        if (instance == null)
            instance = new FavoriteListProvider();
        return instance;
    }

    public List<?> loadFavorites(Context context, int type) {
        List<?> favorites;
        // Type codes are the constants of FavoriteUI.
        switch (type) {
            case FavoriteUI.TYPE_ARTICLE:
                FavoriteArticleDbManager favoriteArticleDbManager = new FavoriteArticleDbManager(context);
                favorites = favoriteArticleDbManager.getFavorites();
                favoriteArticleDbManager.close();
                break;

            case FavoriteUI.TYPE_PLANT:
                FavoritePlantDbManager plantDbManager = new FavoritePlantDbManager(context);
                favorites = plantDbManager.getFavorites(true);
                plantDbManager.close();
                break;

            default:
                // Any other type code gives null, which callers such as FavoriteListPresenter must
                // handle.
                favorites = null;
                break;
        }
        return favorites;
    }

}
