/*
 * Me tab fragment whose whole view is built in onCreate. initView resets the host's shared
 * navigation bar, saves its state under "MeFragment", inflates the layout and wires the settings
 * group to MeClickListener. onCreateView returns that prebuilt view, and onHiddenChanged restores
 * the saved bar state each time the tab is shown again.
 */
package com.galvatro.penyou.ui.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvatro.penyou.R;
import com.galvatro.penyou.image.ViewUtil;
import com.galvatro.penyou.ui.base.BaseFragment;
import com.galvatro.penyou.ui.main.MainUI;
import com.galvatro.penyou.ui.me.contract.MeView;
import com.galvatro.penyou.ui.me.presenter.MePresenter;
import com.galvatro.penyou.view.GroupView;
import com.galvatro.penyou.view.UINavigationBar;

/**
 * 我的，业务层
 * 
 */
public class MeFragment extends BaseFragment implements MeView {
	private MePresenter presenter;
	private View rootView;
	private UINavigationBar navigationBar;
	private GroupView groupView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		initView();
	}

	
	@SuppressWarnings("unchecked")
	public void initView(){
		// The host activity must be MainUI. The bar belongs to it and is shared by the tabs, so
		// this tab saves and restores its own state.
		navigationBar=((MainUI) this.getActivity()).navigationBar;
		// 1.1 重置导航条
		navigationBar.reset();
		navigationBar.setCenterTitle(this.getString(R.string.tab_me));
		navigationBar.saveDefaultState("MeFragment"); 
		navigationBar.showDefaultBar();
		// 1.2 初始化视图
		presenter = new MePresenter(this);
		rootView=ViewUtil.inflateView(this.getActivity(), R.layout.fragment_me);
		groupView = ViewUtil.findView(rootView, R.id.fragment_me_inUse_SettingGroupView);
		groupView.setChildClickListener(clickListener);
	}
	
	
	/**
	 * Field initializers run at construction, before onCreate, so this listener already exists
	 * when initView hands it to the group view.
	 */
	private View.OnClickListener clickListener=new MeClickListener(this);
	@Override
	public void refresh() {
		
	}
	
    @Override
    public void onHiddenChanged(boolean hidden) {
    	if(!hidden){
    		// The key must match the one passed to saveDefaultState in initView.
    		navigationBar.restoreState("MeFragment");
	    }
	      super.onHiddenChanged(hidden);
    }

	
	 @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	        return rootView;
	 }
	  
	 @Override
	    public void onDestroy() {
	        super.onDestroy();
	       
	    }
	
}
