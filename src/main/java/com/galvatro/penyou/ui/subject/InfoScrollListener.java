/*
 * Fetches the next page for an InfoFragment when a scroll state change finds the list at its end;
 * image loading is posted on every change.
 */
package com.galvatro.penyou.ui.subject;

import android.widget.AbsListView;

import com.galvatro.penyou.ui.listener.ScrollListener;

class InfoScrollListener extends ScrollListener {
    final InfoFragment fragment;

    InfoScrollListener(InfoFragment infoFragment) {
        this.fragment = infoFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // With 20 items, a last visible position of 21 gives 20 >= 20 and triggers a load.
        if (fragment.listView.getLastVisiblePosition() - 1 >= fragment.adapter.getCount() && fragment.isHasMore() && fragment.isHasData()) {
            if (!fragment.isLoading()) {
                fragment.loadArticles();
            }
        }
        fragment.postLoadImages(200L);
    }
}
