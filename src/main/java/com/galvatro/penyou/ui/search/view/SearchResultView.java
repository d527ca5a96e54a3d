/*
 * Callbacks for a search result screen: a presenter hands it either the matching plants or an
 * error message.
 */
package com.galvatro.penyou.ui.search.view;

import com.galvatro.penyou.dto.Plant;
import com.galvatro.penyou.ui.base.BaseView;

import java.util.List;

public interface SearchResultView extends BaseView {
    void showPlantList(List<Plant> matches);
    void showError(String error);
}
