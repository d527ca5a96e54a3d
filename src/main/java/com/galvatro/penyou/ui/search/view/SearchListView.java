/*
 * Callbacks through which a presenter shows image URLs, toggles the refresh indicator and shows or
 * hides the empty state.
 */
package com.galvatro.penyou.ui.search.view;

import com.galvatro.penyou.ui.base.BaseView;

import java.util.List;

public interface SearchListView extends BaseView {
    void showImages(List<String> urls, boolean clickAlbum);
    void setRefreshing(boolean refreshing);
    void setEmptyVisible(boolean visible);
}
