/*
 * Activity for looking up plants by name. It puts a search field into the navigation bar and shows
 * results in a list, and it requests recommendations at start. Input reaches the
 * NameSearchPresenter through listener objects built with this activity, and results come back
 * through showPlantList or showError. After each new result list, a delayed handler message makes
 * the adapter load images for the rows that are then visible, so image loading waits until the
 * list has settled.
 */
package com.galvatro.penyou.ui.search;

import android.os.Bundle;
import android.os.Message;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galvatro.penyou.R;
import com.galvatro.penyou.sync.ApiHelper;
import com.galvatro.penyou.dto.Plant;
import com.galvatro.penyou.image.ViewUtil;
import com.galvatro.penyou.ui.adapter.PySearchByUsageBaseAdapter;
import com.galvatro.penyou.ui.base.BaseHandlerActivity;
import com.galvatro.penyou.ui.search.plantsearch.NameSearchPresenter;
import com.galvatro.penyou.ui.search.view.SearchResultView;
import com.galvatro.penyou.view.BaseRelativeLayout;
import com.galvatro.penyou.view.IconButton;

import java.util.List;

public class SearchPlantByNameUI
  extends BaseHandlerActivity
  implements SearchResultView
{
  /**
   * Message code shared by scheduleListUpdate and handleMessage; receiving it makes the adapter
   * load images for the visible rows.
   */
  private static final int MSG_UPDATE_LIST = 384;
  PySearchByUsageBaseAdapter adapter;
  private EditText searchEditText;
  BaseRelativeLayout rootLayout;
  private TextView emptyTextView;
  private ListView resultListView;
  private TextWatcher searchTextWatcher = new SearchPlantByNameTextWatcher(this);
  private View.OnFocusChangeListener focusChangeListener = new SearchPlantByNameFocusListener(this);
  private AdapterView.OnItemClickListener itemClickListener = new SearchPlantByNameItemClickListener(this);
  private AbsListView.OnScrollListener scrollListener = new SearchPlantByNameScrollListener(this);
  NameSearchPresenter presenter = new NameSearchPresenter(this);
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    setContentView(R.layout.activity_search_plant_by_name);
    super.onCreate(savedInstanceState);
    initViews();
  }
  
  private void initViews()
  {
    ViewGroup view = (ViewGroup)ViewUtil.inflateView(this, R.layout.layout_search_plant_by_name_top);
    this.navigationBar.reset();
    this.navigationBar.addCustomView(view);
    this.navigationBar.showCustomBar();
    // The left button is looked up inside the inflated top layout, not the activity, because it
    // belongs to that layout.
    IconButton lBtn = ViewUtil.findView(view, R.id.item_ui_navigation_bar_default_left_layout_IconButton);
    
    lBtn.setText(getString(R.string.tab_plant));
    lBtn.setOnClickListener(new SearchPlantByNameCloseListener(this));
    this.rootLayout = ViewUtil.findView(this, R.id.ui_search_plant_by_name_root_layout);
    this.searchEditText = ViewUtil.findView(this, R.id.layout_search_plant_by_name_top_searchView);
    this.emptyTextView = ViewUtil.findView(this, R.id.ui_search_plant_by_name_tv);
    this.resultListView = ViewUtil.findView(this, R.id.ui_search_plant_by_name_ListView);
    this.searchEditText.addTextChangedListener(this.searchTextWatcher);
    this.searchEditText.setOnFocusChangeListener(this.focusChangeListener);
    this.adapter = new PySearchByUsageBaseAdapter(this);
    this.resultListView.setAdapter(this.adapter);
    this.resultListView.setOnItemClickListener(this.itemClickListener);
    this.resultListView.setOnScrollListener(this.scrollListener);
    // Recommendations are requested as soon as the views are wired, before anything has been
    // typed.
    this.presenter.loadRecommendations(this);
    this.rootLayout.setRetryCallback(new SearchPlantByNameDismissListener(this));
    // Focus goes to the search field and the soft keyboard is opened so the user can type at once.
    showKeyboard();
  }
  
  /**
   * Focus is cleared from the search field before the keyboard is hidden. The method is
   * package-private, so helpers in this package can call it.
   */
  final void hideKeyboard()
  {
    this.searchEditText.clearFocus();
    ApiHelper.getInstance().hideKeyboard((InputMethodManager)getSystemService("input_method"), this.rootLayout);
  }
  
  private void showKeyboard()
  {
    this.searchEditText.requestFocus();
    ApiHelper.getInstance().setSoftInputVisible(this, true);
  }
  
  @Override
  public boolean handleMessage(Message msg)
  {
    // Only MSG_UPDATE_LIST acts here, and every message, handled or not, is still passed on to the
    // base class.
    switch (msg.what)
    {
    case MSG_UPDATE_LIST: 
      this.adapter.loadVisibleImages(this.resultListView);
    }
    return super.handleMessage(msg);
  }
  
  /**
   * Each call posts its own message, so three calls within the delay lead to three image loads.
   */
  void scheduleListUpdate(long delay)
  {
    this.handler.sendEmptyMessageDelayed(MSG_UPDATE_LIST, delay);
  }
  
  @Override
  public void showPlantList(List<Plant> plants)
  {
    // The empty text is hidden and the new plants are swapped in. The list scrolls back to the
    // top, and images load 200 ms later for whichever rows are visible then.
    this.emptyTextView.setVisibility(View.GONE);
    this.adapter.resetPlants(plants);
    this.resultListView.setSelection(0);
    scheduleListUpdate(200L);
  }
  
  @Override
  public void showError(String errorMsg)
  {
    // showPlantList hides the empty view again.
    this.emptyTextView.setVisibility(View.VISIBLE);
    // The adapter is left unchanged, so earlier results stay in the list under the message.
    this.emptyTextView.setText(errorMsg);
  }
}
