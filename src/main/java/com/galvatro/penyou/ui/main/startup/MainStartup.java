/*
 * Startup steps for the main screen, each a separate call taking a Context. It records version
 * changes in prefs, fetches the daily splash image when it is stale, registers for push, follows
 * the flag that asks to open the spirit screen, and fills the three-tab bar. initThirdParty runs
 * update checking and analytics setup, then calls registerPush itself, so a caller using it needs
 * no separate push call. The held MainView is stored but not read by these methods.
 */
package com.galvatro.penyou.ui.main.startup;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.RadioGroup;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.umeng.update.UmengUpdateAgent;
import com.galvatro.penyou.R;
import com.galvatro.penyou.datasync.Navigator;
import com.galvatro.penyou.sync.ApiHelper;
import com.galvatro.penyou.image.DateUtil;
import com.galvatro.penyou.image.PrefsUtils;
import com.galvatro.penyou.ui.listener.PyPushIntentService;
import com.galvatro.penyou.ui.main.contract.MainView;
import com.galvatro.penyou.view.UITabBar;

import java.util.Date;

/**
 * 程序启动类。职责为程序各项初始化，合并主界面逻辑
 */
public class MainStartup {
	private MainView mainView;
	
	public MainStartup(MainView view){
		mainView = view;
	}
	
	
	/**
	 * 检查APP版本是否更新，如果更新，则更新prefs中的配置项
	 */
	public void checkAppVersion(Context context){
		try{
			int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
			// When the installed version differs from the stored one, usage_since is cleared and
			// the new code is recorded, so this branch runs once per version change. If the
			// package lookup fails, the stored values stay as they are.
			if(PrefsUtils.getConfigInt(context,"app_version")!=versionCode)
			{
				PrefsUtils.putConfigString(context, "usage_since", "");
				PrefsUtils.putConfigInt(context, "app_version", versionCode);
			}
		}catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * 检查天天更新开机画面是否需要更新
	 */
	public void checkSplashUpdate(Context context){
		String splashLastUpdate = PrefsUtils.getConfigString(context, "splash_last_update");
		if (!"".equals(splashLastUpdate)) {
			Date lastUpdate = DateUtil.parseDate(splashLastUpdate, "yyyy-MM-dd");
			// Today is formatted and parsed again to drop the time of day. A stored day equal to
			// today skips the download, and any earlier day triggers it.
			Date today = DateUtil.parseDate(DateUtil.formatDate(new Date(), "yyyy-MM-dd"), "yyyy-MM-dd");
			if (lastUpdate.before(today)) { // 最后一次更新早于今天
				ApiHelper.getInstance().downloadSplashImage(context);
			}
		}else {
			// With no stored day, as on a first run, the image is always downloaded.
			ApiHelper.getInstance().downloadSplashImage(context);
		}
	}
	
	/**
	 * 注册推送
	 */
	public void registerPush(Context context){
		PushAgent pushAgent = PushAgent.getInstance(context);
		pushAgent.enable();
		String deviceToken = UmengRegistrar.getRegistrationId(context);
		pushAgent.setPushIntentServiceClass(PyPushIntentService.class);
		// The backend is called only when the current registration id differs from the stored
		// push_token, so an unchanged id costs no request.
		if (!PrefsUtils.getConfigString(context, "push_token").equals(deviceToken)) {
			ApiHelper.getInstance().registerDevice(context,deviceToken);
		}
	}
	
	/**
	 * 应用外打开灵镜的处理
	 */
	public void handleSpiritIntent(Context context,Intent intent){
		Boolean isGoSpiritUI=intent.getBooleanExtra("isGoSpiritUI", false);
		if(isGoSpiritUI){
			String backTitle=context.getResources().getString(R.string.back);
			Navigator.getInstance().openSpiritWithBack(context,backTitle);
		}
	}
	
	/**
	 * 初始化底部标签
	 */
	public void setupTabBar(Context context,UITabBar tabBar,RadioGroup.OnCheckedChangeListener changeListener) {
		tabBar.setOnCheckedChangeListener(changeListener);
		// Titles and selector images pair by index as info, plant and me, so both arrays must keep
		// the same order and length.
		int[] titles = new int[] { R.string.tab_info, R.string.tab_plant, R.string.tab_me };
		int[] images = new int[] { R.drawable.selector_tab_info, R.drawable.selector_tab_plant, R.drawable.selector_tab_me };
		tabBar.populate(titles, images, 0);
	}

	/**
	 * 初始化第三方接口，推送，友盟，自动更新
	 */
	public void initThirdParty(Context context){
		// 3.1 自动更新
		UmengUpdateAgent.update(context);
		// 3.2 友盟Sdk
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.updateOnlineConfig(context);
		// 3.3 推送
		registerPush(context);
	}
}
