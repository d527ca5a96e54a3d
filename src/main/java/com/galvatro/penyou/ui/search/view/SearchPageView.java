/*
 * Callbacks a search page presenter drives: it hands over plant lists, asks the view to load
 * recommendations or usages, and switches between loading and reload states.
 */
package com.galvatro.penyou.ui.search.view;

import com.galvatro.penyou.dto.Plant;
import com.galvatro.penyou.ui.base.BaseView;

import java.util.List;

public interface SearchPageView extends BaseView {
    void showPlants(List<Plant> plants);
    void loadRecommendations(boolean showContent);
    void showReload(boolean reload);
    void showLoading();
    void loadUsages();
}
