/*
 * Passes condition changes from SearchConditionView to the shape search. It clears the screen's
 * retry callback first, then asks the presenter to search with the selected keys.
 */
package com.galvatro.penyou.ui.search;

import com.galvatro.penyou.view.SearchConditionView;

import java.util.List;

class SearchPlantUIConditionListener
implements SearchConditionView.OnConditionChangedListener
{
  SearchPlantUIConditionListener(SearchPlantUI searchPlantUI) {
	ui = searchPlantUI;
}
final SearchPlantUI ui;
  @Override
  public void onConditionChanged(List<Integer> keys)
  {
    ui.clearRetryCallback();
    ui.presenter.searchByShape(ui.asContext(), keys);
  }
}
