/*
 * Loads favorites of one type from FavoriteListProvider and shows them in an ItemListView.
 */
package com.galvatro.penyou.ui.subject.presenter;

import android.content.Context;

import com.galvatro.penyou.ui.subject.contract.ItemListView;

import java.util.ArrayList;
import java.util.List;

public class FavoriteListPresenter {

    private ItemListView view;
    private FavoriteListProvider provider;

    public FavoriteListPresenter(ItemListView view) {
        this.provider = FavoriteListProvider.getInstance();
        this.view = view;
    }

    public void showFavorites(Context context, int type) {
        List<?> favorites = provider.loadFavorites(context, type);
        // An unknown type yields null from the provider, and it is replaced by an empty list so
        // the view always receives a list.
        if (favorites == null)
            favorites = new ArrayList<>();
        view.showItems(favorites);
    }
}
