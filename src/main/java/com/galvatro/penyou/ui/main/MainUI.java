/*
 * Main tabbed activity that runs app startup steps and hosts one fragment per tab. Fragments are
 * created lazily by TabCheckListener, stored by tab index, and shown or hidden by showFragment.
 * Back asks for a second press within two seconds before finishing. Destroying the activity closes
 * the database and ends the process. Activity results go to the sharing service's single-sign-on
 * handler.
 */
package com.galvatro.penyou.ui.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.galvatro.penyou.R;
import com.galvatro.penyou.datasync.CacheRepository;
import com.galvatro.penyou.image.ResourceUtils;
import com.galvatro.penyou.image.ToastUtil;
import com.galvatro.penyou.image.ViewUtil;
import com.galvatro.penyou.sync.ApiHelper;
import com.galvatro.penyou.ui.base.BaseFragment;
import com.galvatro.penyou.ui.base.BaseFragmentActivity;
import com.galvatro.penyou.ui.main.contract.MainView;
import com.galvatro.penyou.ui.main.startup.MainStartup;
import com.galvatro.penyou.ui.me.MeFragment;
import com.galvatro.penyou.ui.search.SearchPlantFragment;
import com.galvatro.penyou.ui.subject.InfoRootFragment;
import com.galvatro.penyou.view.UITabBar;

import java.util.HashMap;
import java.util.Map;

/**
 * Application界面入口类
 */
public class MainUI extends BaseFragmentActivity implements MainView
{
	private MainStartup controller = new MainStartup(this);

	public UITabBar tabBar;

	/**
	 * Keys are tab indexes 0 to 2, filled only when a tab is first selected.
	 */
	@SuppressLint("UseSparseArrays")
	Map<Integer, BaseFragment> fragments = new HashMap<Integer, BaseFragment>();

	private RadioGroup.OnCheckedChangeListener tabListener = new TabCheckListener(this);

	/**
	 * Package-private so TabCheckListener can test and assign them; null until their tab is first
	 * chosen.
	 */
	InfoRootFragment infoFragment;
	SearchPlantFragment searchFragment;
	MeFragment meFragment;

	protected int currentTab;

	/**
	 * Its callback clears exitPending on message 1, which exitOrConfirm sends after a delay.
	 */
	private Handler handler = new Handler(new MessageCallback(this));

	private boolean exitPending;

	private UMSocialService socialService;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		// Set before super.onCreate so the base class's navigation-bar lookup runs with the layout
		// already in place.
		setContentView(R.layout.activity_main);
		super.onCreate(savedInstanceState);

		initViews();
	}

	// 初始化应用
	public void initViews()
	{
		tabBar = ViewUtil.findView(this, R.id.ui_main_UITabBar);

		ResourceUtils.loadColor(this);// 加载资源参数

		controller.checkAppVersion(this);// 检查版本更新

		controller.setupTabBar(this, tabBar, tabListener);// 设置主界面Tab

		// Opened here and closed in onDestroy, so the database lives exactly as long as this
		// activity.
		CacheRepository.getInstance().initDatabase(this);// 初始化数据库

		controller.initThirdParty(this);// 初始化第三方参数

		// Kept for onActivityResult; if it is null, results skip the sign-on step.
		socialService = ApiHelper.getInstance().getShareService();

		controller.checkSplashUpdate(this);// 检查splash版本

		// Handles the isGoSpiritUI extra that SplashUI forwards from a chat push.
		controller.handleSpiritIntent(this, getIntent());// 通知来临处理
	}

	// 显示fragment
	public void showFragment(FragmentTransaction transaction, int position)
	{
		for (Map.Entry<Integer, BaseFragment> entry : fragments.entrySet())
		{
			Integer key = entry.getKey();
			BaseFragment fragment = entry.getValue();
			// Unboxes the key for an int compare; a tab with no entry in the map is neither shown
			// nor hidden.
			if (key == position)
				transaction.show(fragment);
			else
				transaction.hide(fragment);
		}
	}

	// 按键监听
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean result = false;
		// Any back-down event is taken here and returns false, so Activity's default back handling
		// never runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
		{
			exitOrConfirm(isExitPending());
		}
		else
		{
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	/**
	 * First press at t=0 sets pending and schedules a reset at t=2s; a second press at t=1.5s
	 * finishes, and one at t=2.5s starts the cycle again.
	 */
	private void exitOrConfirm(boolean exitPending)
	{
		if (exitPending)
		{
			finish();
		}
		else
		{
			setExitPending(true);
			ToastUtil.showLongToast(this, R.string.again_exit);
			handler.sendEmptyMessageDelayed(1, 2000);
		}
	}

	public boolean isExitPending()
	{
		return exitPending;
	}

	public void setExitPending(boolean exitPending)
	{
		this.exitPending = exitPending;
	}

	@Override
	protected void onDestroy()
	{
		CacheRepository.getInstance().closeDatabase(this);// DB
		tabBar.unregisterReceiver();
		super.onDestroy();
		// Killing the process after cleanup ends everything in it, including static state such as
		// the ChannelHolder channel.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (socialService == null)
		{
			return;
		}
		// Only a handler registered for this request code gets the result, so unrelated results
		// are ignored.
		UMSsoHandler sso = socialService.getConfig().getSsoHandler(requestCode);
		if (sso != null)
		{
			sso.authorizeCallBack(requestCode, resultCode, data);
		}
	}
}
