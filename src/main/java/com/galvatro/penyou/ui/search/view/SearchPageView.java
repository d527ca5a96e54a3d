package com.galvatro.penyou.ui.search.view;

import com.galvatro.penyou.dto.Plant;
import com.galvatro.penyou.ui.base.BaseView;

import java.util.List;

public interface SearchPageView extends BaseView {
    void appendPlants(List<Plant> plants);
    void setHasMore(boolean hasMore);
    void setLoading(boolean loading);
    void showEmptyView();
    void hideEmptyView();
}
