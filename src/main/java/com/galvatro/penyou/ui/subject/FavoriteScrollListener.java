/*
 * Whenever ScrollListener reports a scroll state change, asks FavoriteUI to load images for the
 * visible rows 200 ms later through its handler.
 */
package com.galvatro.penyou.ui.subject;

import android.widget.AbsListView;

import com.galvatro.penyou.ui.listener.ScrollListener;

class FavoriteScrollListener extends ScrollListener {
    final FavoriteUI ui;

    FavoriteScrollListener(FavoriteUI ui) {
        this.ui = ui;
    }

    @Override
    public void handleScrollState(AbsListView view, int scrollState) {
        ui.scheduleRefresh(200);
    }
}
