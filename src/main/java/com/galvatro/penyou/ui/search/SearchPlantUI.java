/*
 * Activity that searches plants by shape or by usage, chosen by the view_type extra. Types 0 and 1
 * use an expandable list of grouped results; type 2 uses a flat list with a title. The layout
 * holds both lists, and the one not needed is removed. A SearchConditionView slides in to pick
 * conditions, and its listeners clear the retry callback before asking the ShapeSearchPresenter to
 * search. Results arrive through the ShapeSearchView methods, which reset the adapter, hide the
 * loading mask and schedule image loading 200 ms later.
 */
package com.galvatro.penyou.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvatro.penyou.R;
import com.galvatro.penyou.dto.Plant;
import com.galvatro.penyou.dto.SearchByShapeResultPlant;
import com.galvatro.penyou.image.ExpandableListUtil;
import com.galvatro.penyou.image.ViewUtil;
import com.galvatro.penyou.ui.adapter.PySearchByShapeExpandableListAdapter;
import com.galvatro.penyou.ui.adapter.PySearchByUsageBaseAdapter;
import com.galvatro.penyou.ui.base.BaseHandlerActivity;
import com.galvatro.penyou.ui.listener.ViewListenerBinder;
import com.galvatro.penyou.ui.search.plantsearch.ShapeSearchPresenter;
import com.galvatro.penyou.ui.search.view.ShapeSearchView;
import com.galvatro.penyou.view.BaseRelativeLayout;
import com.galvatro.penyou.view.SearchConditionView;

import java.util.List;

public class SearchPlantUI
  extends BaseHandlerActivity
  implements ShapeSearchView
{
  private static final int MSG_UPDATE_LIST = 384;
  /**
   * Read into viewType, with -1 when absent; any value other than 0, 1 or 2 sets up neither list.
   */
  public static final String EXTRA_VIEW_TYPE = "view_type";
  /**
   * fitMaskToConditionView treats 0 as not yet measured.
   */
  int conditionViewWidth;
  private ExpandableListView expandableListView;
  PySearchByShapeExpandableListAdapter shapeAdapter;
  private PySearchByUsageBaseAdapter usageAdapter;
  BaseRelativeLayout rootLayout;
  /**
   * Its tag holds a Boolean that is true while the condition view is shown and false after
   * hideConditionView.
   */
  ImageView conditionToggleButton;
  SearchConditionView conditionView;
  private ListView usageListView;
  private TextView titleTextView;
  int viewType;
  ShapeSearchPresenter presenter = new ShapeSearchPresenter(this);
  private Animation.AnimationListener animationListener = new SearchPlantUIAnimationListener(this);
  private SearchConditionView.OnConditionChangedListener conditionListener = new SearchPlantUIConditionListener(this);
  private SearchConditionView.OnKeywordListener keywordListener = new SearchPlantUIKeywordListener(this);
  private BaseRelativeLayout.RetryCallback layoutListener = new SearchPlantUILayoutListener(this);
  private View.OnClickListener toggleClickListener = new SearchPlantUIToggleClickListener(this);
  private AbsListView.OnScrollListener scrollListener = new SearchPlantUIScrollListener(this);
  private AdapterView.OnItemClickListener itemClickListener = new SearchPlantUIUsageItemClickListener(this);
  private ExpandableListView.OnChildClickListener childClickListener = new SearchPlantUIShapeChildClickListener(this);
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    setContentView(R.layout.ui_search_by_shape);
    super.onCreate(savedInstanceState);
    initViews();
  }
  
  private void initViews()
  {
    this.rootLayout = ViewUtil.findView(this, R.id.ui_search_by_shape_root_layout);
    this.conditionView = ViewUtil.findView(this, R.id.ui_search_by_shape_SearchByShapeConditionView);
    this.conditionToggleButton = ViewUtil.findView(this, R.id.ui_search_by_shape_push_condition_view_btn);
    this.expandableListView = ViewUtil.findView(this, R.id.ui_search_by_shape_ExpandableListView);
    this.usageListView = ViewUtil.findView(this, R.id.ui_search_by_shape_ListView);
    this.conditionToggleButton.setTag(Boolean.valueOf(true));
    this.conditionToggleButton.setOnClickListener(this.toggleClickListener);
    this.viewType = getIntent().getIntExtra("view_type", -1);
    // Types 0 and 1 share the shape setup and type 2 uses the usage setup. Any other value skips
    // both, leaving both lists in the layout with no adapter.
    switch (this.viewType)
    {
    case 0:
    case 1: 
      setupShapeView();
      break;
    case 2: 
      setupUsageView();
    }
    // The condition view is shown and given its type before the first recommendation load for this
    // viewType.
    showConditionView();
    this.conditionView.setType(this.viewType);
    this.presenter.loadRecommendation(this, this.viewType);
  }
  
  private void setupUsageView()
  {
    // The expandable list is removed so only the flat list stays; shapeAdapter stays null in this
    // mode.
    this.rootLayout.removeView(this.expandableListView);
    // The title view is looked up only in usage mode, and showPlants writes the result summary
    // into it.
    this.titleTextView = ViewUtil.findView(this, R.id.view_group_title_tv);
    this.titleTextView.setVisibility(View.VISIBLE);
    this.usageAdapter = new PySearchByUsageBaseAdapter(this);
    this.usageListView.setAdapter(this.usageAdapter);
    this.usageListView.setOnScrollListener(this.scrollListener);
    this.usageListView.setOnItemClickListener(this.itemClickListener);
    this.conditionView.setKeywordListener(this.keywordListener);
  }
  
  private void setupShapeView()
  {
    // This mirrors setupUsageView. usageAdapter and titleTextView stay null in shape mode, so
    // showPlants must not be called here.
    this.rootLayout.removeView(this.usageListView);
    this.shapeAdapter = new PySearchByShapeExpandableListAdapter(this);
    ExpandableListUtil.disableGroupIndicator(this.expandableListView);
    this.conditionView.setConditionListener(this.conditionListener);
    this.expandableListView.setAdapter(this.shapeAdapter);
    this.expandableListView.setOnScrollListener(this.scrollListener);
    this.expandableListView.setOnChildClickListener(this.childClickListener);
  }
  
  @Override
  public void showResults(List<SearchByShapeResultPlant> plants)
  {
    // The retry callback stays installed after results arrive.
    setRetryCallback();
    // Shape mode only, because shapeAdapter is null in usage mode.
    this.shapeAdapter.resetGroups(plants);
    ExpandableListUtil.expandAll(this.expandableListView, plants.size());
    this.expandableListView.setSelection(0);
    hideLoading();
    scheduleListUpdate(200L);
  }
  
  
  @Override
  public void showPlants(List<Plant> plants)
  {
    setRetryCallback();
    this.usageAdapter.resetPlants(plants);
    this.usageListView.setSelection(0);
    hideLoading();
    scheduleListUpdate(200L);
    // When a usage is chosen, the title shows its name and the result count. Otherwise it shows
    // the guess-you-like text with the count put into the appended placeholder string.
    if (this.conditionView.getUsage() != null) {
      this.titleTextView.setText(String.format(getString(R.string.get_usage_plants), 
        new Object[] {this.conditionView.getUsage().getTitle(),  
        Integer.valueOf(plants.size()) }));
    } else {
      this.titleTextView.setText(String.format(new StringBuilder(String.valueOf(getString(R.string.guess_u_like)))
        .append(String.format(getString(R.string.replace_str_placeholder), new Object[] {Integer.valueOf(plants.size())})).toString(), new Object[0]));
    }
  }
  
  @Override
  public void showLoading()
  {
    this.rootLayout.showMaskWithRes(R.string.search_plant_by_shape_finding, true);
    this.rootLayout.showMaskWarn();
  }
  
  @Override
  public void showMessage(String errorMsg)
  {
    // Errors reuse the mask for the message and install the retry callback, so the layout's retry
    // action reaches layoutListener.
    this.rootLayout.showMaskWithText(errorMsg, false);
    setRetryCallback();
  }
  
  @Override
  public void hideLoading()
  {
    // Hiding replaces the mask text with an empty string and the false flag, the same call that
    // showMessage makes with a real message.
    this.rootLayout.showMaskWithText("", false);
  }
  
  public void showConditionView()
  {
    this.conditionView.showWithAnimation(true, this.animationListener);
    // Marks the condition view as shown; hideConditionView sets the tag to false.
    this.conditionToggleButton.setTag(Boolean.valueOf(true));
    fitMaskToConditionView();
  }
  
  private void fitMaskToConditionView() {
	// A ViewListenerBinder with the width callback is attached only while conditionViewWidth is 0.
	if (this.conditionViewWidth == 0) {
	  new ViewListenerBinder(this.conditionView, new SearchPlantUIWidthCallback(this));
	}
  }
  
  public void hideConditionView()
  {
    // The tag flips to false first. Then the layout returns to its default content and the view
    // slides out.
    this.conditionToggleButton.setTag(Boolean.valueOf(false));
    this.rootLayout.showContentDefault();
    this.conditionView.hideWithAnimation(true, this.animationListener);
  }
  
  @Override
  public void setRetryCallback()
  {
    // Installs the same layoutListener instance on every call.
    this.rootLayout.setRetryCallback(this.layoutListener);
  }
  
  @Override
  public void clearRetryCallback()
  {
    this.rootLayout.clearRetryCallback();
  }
  
  @Override
  public boolean handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case MSG_UPDATE_LIST: 
      // Images load through whichever adapter the viewType set up; for any other type nothing
      // loads.
      if ((this.viewType == 0) || (this.viewType == 1)) {
        this.shapeAdapter.loadVisibleImages(this.expandableListView);
      } else if (this.viewType == 2) {
        this.usageAdapter.loadVisibleImages(this.usageListView);
      }
    }
    return super.handleMessage(msg);
  }
  
  /**
   * Each call posts a separate message after delay milliseconds.
   */
  void scheduleListUpdate(long delay)
  {
    this.handler.sendEmptyMessageDelayed(MSG_UPDATE_LIST, delay);
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // The extra keys match SearchPlantHelpUI; missing values default to traitId 0 and groupId -1.
    if (resultCode == RESULT_OK) {
      // A null data intent with RESULT_OK changes nothing.
      if (data != null)
      {
        int traitId = data.getIntExtra("traitId", 0);
        int groupId = data.getIntExtra("group_id", -1);
        this.conditionView.selectChild(groupId, traitId);
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }
}
