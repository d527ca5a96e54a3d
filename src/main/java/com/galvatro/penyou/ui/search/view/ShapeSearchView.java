/*
 * Callbacks a shape-search presenter uses to show messages, shape results or plants and a loading
 * indicator, and to set or clear a retry callback; unlike the other search views it does not
 * extend BaseView.
 */
package com.galvatro.penyou.ui.search.view;

import com.galvatro.penyou.dto.Plant;
import com.galvatro.penyou.dto.SearchByShapeResultPlant;

import java.util.List;

public interface ShapeSearchView {
    void showMessage(String message);
    void showResults(List<SearchByShapeResultPlant> results);
    void showPlants(List<Plant> plants);
    void showLoading();
    void hideLoading();
    void setRetryCallback();
    void clearRetryCallback();
}
