/*
 * Fragment for the plant tab of MainUI. It builds its whole view tree in onCreate: a custom bar
 * goes into the navigation bar shared through MainUI, and a header of buttons sits above an
 * expandable plant list. The RecommendPresenter loads plants, recommendations, unread state and
 * weather, and results arrive through the SearchPageView methods. The fragment also registers the
 * floating button receiver and sends it show or hide commands as the tab becomes visible or
 * hidden. onDestroy unregisters the receiver and stops locating.
 */
package com.galvatro.penyou.ui.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.galvatro.penyou.R;
import com.galvatro.penyou.datasync.LocationFinder;
import com.galvatro.penyou.dto.Plant;
import com.galvatro.penyou.image.ExpandableListUtil;
import com.galvatro.penyou.image.ViewUtil;
import com.galvatro.penyou.ui.adapter.PySearchFragmentExpandableListAdapter;
import com.galvatro.penyou.ui.base.BaseFragment;
import com.galvatro.penyou.ui.main.MainUI;
import com.galvatro.penyou.ui.search.plantsearch.RecommendPresenter;
import com.galvatro.penyou.ui.search.view.SearchPageView;
import com.galvatro.penyou.view.BaseRelativeLayout;
import com.galvatro.penyou.view.GuidanceHelper;
import com.galvatro.penyou.view.UINavigationBar;
import com.galvatro.penyou.view.UITabBar;

import java.util.List;

public class SearchPlantFragment extends BaseFragment implements SearchPageView{

	public static final String TYPE_NAME = "name";

	public static final String TYPE_SHAPE = "shape";

	public static final String TYPE_SUCCULENT = "succulent";

	public static final String TYPE_USAGE = "usage";

	BaseRelativeLayout rootLayout;  

	MainUI mainUi;

	PySearchFragmentExpandableListAdapter adapter;  

	RecommendPresenter presenter = new RecommendPresenter(this);

	private UINavigationBar navigationBar;

	/**
	 * Kept from the loadWeather call in setupViews so that onDestroy can stop it.
	 */
	private LocationFinder locationFinder;

	private static final int MSG_UPDATE_LIST = 384;

	private View.OnClickListener headerClickListener  = new SearchPlantFragmentClickListener(this);

	private ExpandableListView expandableListView;

	private ExpandableListView.OnChildClickListener childClickListener = new SearchPlantFragmentChildClickListener(this);

	private AbsListView.OnScrollListener scrollListener = new SearchPlantFragmentScrollListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views are built here rather than in onCreateView, so onCreateView only has to return the
		// prepared rootLayout.
		setupViews(getActivity());
	}

	@Override
	public void onDestroy() {
		// getInstance sets the singleton's context to this activity before unregistering. This
		// matches the registration made in setupViews.
		SpiritBtnBroadcastReceiver.getInstance(getActivity()).unregisterReceiver();
		this.locationFinder.stopLocating();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		this.handler.postDelayed(new SearchPlantFragmentCheckRunnable(this), 200L);
	}

	@Override
	public void onResume() {
		super.onResume();
		this.handler.postDelayed(new SearchPlantFragmentNotifyRunnable(this), 200L);
	}

	@Override
	public void onHiddenChanged(boolean hidden)
	{
		// getPlants() returning null means no list has been delivered yet, so recommendations are
		// requested again. The custom bar is then restored under the key saved in setupViews,
		// because the navigation bar is shared through MainUI.
		if (!hidden)
		{
			SpiritBtnBroadcastReceiver.sendShowCommand(getActivity());
			UITabBar.MsgNotifyBroadcastReceiver.sendHideMessage(getActivity(), 1);
			if ((this.adapter != null) && (this.adapter.getPlants() == null)) {
				this.presenter.loadRecommendations(getActivity());
			}
			this.navigationBar.restoreState("SearchPlantFragment");
		}
		else
		{
			SpiritBtnBroadcastReceiver.sendHideCommand(getActivity());
		}
		super.onHiddenChanged(hidden);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Returns the view built in onCreate, so every call returns the same rootLayout instance.
		return this.rootLayout;
	}

	public void setupViews(Context context) {
		ViewGroup view = (ViewGroup)ViewUtil.inflateView(getActivity(), R.layout.layout_search_by_name_btn); 
		// The context is cast to MainUI, so any other host activity throws ClassCastException
		// here.
		mainUi = (MainUI)context;
		navigationBar = mainUi.navigationBar;
		navigationBar.reset();
		navigationBar.addCustomView(view);
		// Saved under "SearchPlantFragment" so that onHiddenChanged can restore this bar with the
		// same key.
		navigationBar.saveCustomState("SearchPlantFragment");
		navigationBar.showCustomBar();

		this.rootLayout = ((BaseRelativeLayout)ViewUtil.inflateView(context, R.layout.fragment_search_plant));
		this.expandableListView = ViewUtil.findView(this.rootLayout, R.id.fragment_search_plant_ExpandableListView);

		this.adapter = new PySearchFragmentExpandableListAdapter(this.getActivity());

		View btns = ViewUtil.inflateView(getActivity(), R.layout.view_search_plant_btns);
		// The buttons become a list header, so they scroll with the plants. They are added before
		// setAdapter, which older Android versions require for header views.
		expandableListView.addHeaderView(btns);

		//for whole btns
		btns.setOnClickListener(this.headerClickListener);
		// The header root, every child of the header and every child of the custom bar all share
		// one listener, so each of those clicks reaches the same object.
		ViewUtil.setOnClickListenerForAll((ViewGroup) btns, this.headerClickListener);
		ViewUtil.setOnClickListenerForAll(view, this.headerClickListener);

		ExpandableListUtil.disableGroupIndicator(expandableListView);

		this.expandableListView.setAdapter(this.adapter);  
		this.expandableListView.setOnChildClickListener(this.childClickListener);  
		this.expandableListView.setOnScrollListener(this.scrollListener);


		// Loads with argument 0 here; loadUsages later loads with 1.
		this.presenter.loadPlants(getActivity(), 0);

		// Registered here and unregistered in onDestroy. The commands sent in onHiddenChanged
		// reach the receiver only after getInstance has created it.
		SpiritBtnBroadcastReceiver.getInstance(getActivity()).registerReceiver();
		this.presenter.checkUnread(getActivity());

		GuidanceHelper.showTab2Guidance((MainUI)getActivity());
		this.locationFinder = this.presenter.loadWeather(getActivity());
	}

	@Override
	public void showLoading() {
		this.rootLayout.showPromptWithRes(R.string.init_loading);

	}

	@Override
	public void loadUsages() {

		this.presenter.loadPlants(getActivity(), 1);
	}

	@Override
	public void loadRecommendations(boolean showContent) {

		// Content is shown only when showContent is true, but recommendations load either way.
		if(showContent){
			this.rootLayout.showContent();
		}
		this.presenter.loadRecommendations(getActivity());
	}

	@Override
	public void showReload(boolean reload) {

		// Only true switches to the reload view and installs the retry callback; false leaves the
		// layout unchanged.
		if(reload){
			this.rootLayout.showReload();
			this.rootLayout.setListener(new SearchPlantFragmentLayoutCallback(this));

		}

	}

	@Override
	public void showPlants(List<Plant> plants) {
		this.adapter.resetPlants(plants);
		// Groups are expanded after the data swap, and images load 200 ms later for the visible
		// rows.
		ExpandableListUtil.expandAll(this.expandableListView, 1);
		scheduleListUpdate(200L);

	}
	
	/**
	 * Each call posts a separate MSG_UPDATE_LIST after delay milliseconds.
	 */
	void scheduleListUpdate(long delay)
	{
		this.handler.sendEmptyMessageDelayed(MSG_UPDATE_LIST, delay);
	}

	@Override
	public boolean handleMessage(Message msg)
	{
		// Only MSG_UPDATE_LIST acts here; all messages continue on to the base handler.
		switch (msg.what)
		{
		case MSG_UPDATE_LIST: 
			this.adapter.loadVisibleImages(this.expandableListView);
		}
		return super.handleMessage(msg);
	}
	
}
