/*
 * Opens the detail screen for a tapped favorite: FavoriteUI's favoriteType picks whether the row
 * comes from the article adapter or the plant adapter, and the row position indexes that adapter's
 * list directly.
 */
package com.galvatro.penyou.ui.subject;

import android.view.View;
import android.widget.AdapterView;

import com.galvatro.penyou.R;
import com.galvatro.penyou.datasync.Navigator;
import com.galvatro.penyou.dto.Article;
import com.galvatro.penyou.dto.Plant;

class FavoriteItemClickListener implements AdapterView.OnItemClickListener {
    final FavoriteUI ui;

    FavoriteItemClickListener(FavoriteUI ui) {
        this.ui = ui;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Only the adapter matching favoriteType was created in initAdapter, so the other adapter
        // field is null here; any other type value does nothing.
        switch (ui.favoriteType) {
            case FavoriteUI.TYPE_ARTICLE:
                // The position maps straight to the list because the list has no header and its
                // footer was added as not selectable.
                Article article = ui.articleAdapter.getArticles().get(position);
                Navigator.getInstance().openArticleDetailWithBack(ui.asContext(), article, ui.getString(R.string.my_favorite_article));
                break;
            case FavoriteUI.TYPE_PLANT:
                Plant plant = ui.plantAdapter.getPlants().get(position);
                Navigator.getInstance().openPlantDetailWithBack(ui.asContext(), plant, ui.getString(R.string.my_favorite_plant), "");
                break;
        }
    }
}
