/*
 * Passes keyword changes from the condition view to the usage search, clearing the screen's retry
 * callback before the presenter runs the search.
 */
package com.galvatro.penyou.ui.search;

import com.galvatro.penyou.view.SearchConditionView;

class SearchPlantUIKeywordListener
implements SearchConditionView.OnKeywordListener
{
  SearchPlantUIKeywordListener(SearchPlantUI searchPlantUI) {
	ui = searchPlantUI;
}
final SearchPlantUI ui;
  @Override
  public void onKeywordChanged(String keyword)
  {
    ui.clearRetryCallback();
    ui.presenter.searchByUsage(ui.asContext(), keyword);
  }
}
