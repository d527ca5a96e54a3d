/*
 * Activity that shows help tips as a dialog over a mask. Each tip in the SearchHelpEntity passed
 * in the intent becomes one tab and one page. HelpPagerAdapter reads tip names and contents from
 * helpEntity each time it is asked, and each page is a HelpFragment that renders its tip as HTML
 * in a WebView. The tab strip is bound to the ViewPager and receives the page change listener. A
 * single click listener handles the mask, the close button and the select button.
 */
package com.galvatro.penyou.ui.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galvatro.penyou.R;
import com.galvatro.penyou.dto.SearchHelpEntity;
import com.galvatro.penyou.image.IntentUtil;
import com.galvatro.penyou.image.ViewUtil;
import com.galvatro.penyou.ui.base.BaseFragment;
import com.galvatro.penyou.ui.base.BaseFragmentActivity;
import com.galvatro.penyou.view.BaseRelativeLayout;
import com.galvatro.penyou.view.IconButton;
import com.galvatro.penyou.view.PagerSlidingTabStrip;

public class SearchPlantHelpUI
  extends BaseFragmentActivity
{
  /**
   * These extra keys carry the same strings that SearchPlantUI.onActivityResult reads as literals,
   * and initViews reads "group_id" as a literal too.
   */
  public static final String EXTRA_HELP_DATA = "help_data";
  public static final String EXTRA_GROUP_ID = "group_id";
  public static final String EXTRA_TRAIT_ID = "traitId";
  private ViewPager viewPager;
  private HelpPagerAdapter pagerAdapter;
  private PagerSlidingTabStrip tabStrip;
  private IconButton selectedButton;
  /**
   * Read from the intent, and -1 when the extra is absent.
   */
  int groupId;
  private ImageView closeButton;
  private int selectedPosition;
  SearchHelpEntity helpEntity;
  private BaseRelativeLayout rootLayout;
  private ViewPager.OnPageChangeListener pageChangeListener = new SearchPlantHelpPageListener(this);
  private View.OnClickListener clickListener = new SearchPlantHelpSelectListener(this);
  
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ui_search_plant_help);
    initViews();
  }
  
  private void initViews()
  {
    this.rootLayout = ViewUtil.findView(this, R.id.ui_search_plant_help_root_layout);
    this.closeButton = ViewUtil.findView(this, R.id.ui_search_plant_help_close_btn);
    this.selectedButton = ViewUtil.findView(this, R.id.ui_search_plant_help_selected_btn);
    FrameLayout dialog = ViewUtil.findView(this, R.id.ui_search_plant_help_dialog_FrameLayout);
    // helpEntity must be present and hold a tip list, because the pager adapter reads its tips for
    // the page count, the titles and the pages.
    this.helpEntity = IntentUtil.getSerializableExtra(getIntent(), EXTRA_HELP_DATA, SearchHelpEntity.class);
    this.groupId = getIntent().getIntExtra("group_id", -1);
    this.viewPager = ViewUtil.findView(this, R.id.ui_search_plant_help_viewPager);
    this.pagerAdapter = new HelpPagerAdapter(getSupportFragmentManager());
    this.viewPager.setAdapter(this.pagerAdapter);
    this.tabStrip = ViewUtil.findView(this, R.id.tabs);
    this.tabStrip.setViewPager(this.viewPager);
    this.tabStrip.setSelectedTabTextColor(getResources().getColor(R.color.navigation_bg));
    this.tabStrip.setOnPageChangeListener(this.pageChangeListener);
    
    // A mask with empty text covers the screen, and the dialog frame is raised above it. The
    // mask's warn view then sends outside clicks to the same listener as the two buttons.
    this.rootLayout.showMaskWithText("", false);
    this.rootLayout.bringChildToFront(dialog);
    this.rootLayout.getMaskWarnView().setOnClickListener(this.clickListener);
    this.closeButton.setOnClickListener(this.clickListener);
    this.selectedButton.setOnClickListener(this.clickListener);
  }
  
  /**
   * Position i always maps to tip i of helpEntity's list. As a FragmentStatePagerAdapter it keeps
   * only saved state for pages that go off screen.
   */
  private class HelpPagerAdapter
    extends FragmentStatePagerAdapter
  {
    public HelpPagerAdapter(FragmentManager fm)
    {
      super(fm);
    }
    
    @Override
    public CharSequence getPageTitle(int position)
    {
      return SearchPlantHelpUI.this.helpEntity.getTips().get(position).getName();
    }
    
    @Override
    public Fragment getItem(int position)
    {
      // A new fragment is made for each request, and its content travels in the arguments through
      // newInstance.
      return SearchPlantHelpUI.HelpFragment.newInstance(SearchPlantHelpUI.this.helpEntity.getTips().get(position).getContent());
    }
    
    @Override
    public int getCount()
    {
      return SearchPlantHelpUI.this.helpEntity.getTips().size();
    }
  }
  
  /**
   * Static, so the system can recreate the fragment without an enclosing activity instance.
   */
  public static class HelpFragment
    extends BaseFragment
  {
    /**
     * content is also kept in the arguments, so a fragment that the system rebuilds through the
     * default constructor reads it back in onCreate.
     */
    private String content;
    private WebView webView;
    
    public static HelpFragment newInstance(String text)
    {
      HelpFragment f = new HelpFragment();
      Bundle args = new Bundle();
      args.putString("content", text);
      f.setArguments(args);
      return f;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
      super.onCreate(savedInstanceState);
      // getArguments is non-null for instances made by newInstance; that includes rebuilt ones,
      // since the arguments are restored with them.
      this.content = getArguments().getString("content");
      // The WebView is made in onCreate, not onCreateView, so onCreateView hands back this same
      // view each time.
      this.webView = new WebView(getActivity());
      this.webView.setHorizontalScrollBarEnabled(false);
      this.webView.setVerticalScrollBarEnabled(false);
      // SINGLE_COLUMN fits the content to the view's width, so there is no horizontal scrolling to
      // show.
      this.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
      loadContent();
    }
    
    private void loadContent()
    {
      // Each placeholder is filled at every occurrence before loading. For example,
      // width="{image_width}" becomes width="100%", and {image_mark} is removed.
      this.content = this.content.replace("{image_width}", "100%");
      this.content = this.content.replace("{image_mark}", "");
      this.webView.loadDataWithBaseURL("", this.content, "text/html", "UTF-8", "");
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
      return this.webView;
    }
  }
  
  public int getSelectedPosition()
  {
    return this.selectedPosition;
  }
  
  public void setSelectedPosition(int selectedPosition)
  {
    this.selectedPosition = selectedPosition;
  }
}
