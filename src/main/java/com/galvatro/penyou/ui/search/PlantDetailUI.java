/*
 * Plant detail screen. initView reads the Plant from the intent, loads its web page from the plant
 * code, open id and recommend category, and asks PlantDetailPresenter for the detail. The
 * presenter reports back through SearchListView: setRefreshing shows or hides a loading dialog,
 * showImages keeps the photo urls and may open them full size, and setEmptyVisible shows a toast
 * when there are no photos. onResume reloads the plant from the database, and activity results go
 * to the share service's login handler.
 */
package com.galvatro.penyou.ui.search;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.galvatro.penyou.R;
import com.galvatro.penyou.datasync.Navigator;
import com.galvatro.penyou.sync.ApiHelper;
import com.galvatro.penyou.db.PlantDbManager;
import com.galvatro.penyou.dto.Plant;
import com.galvatro.penyou.image.AnimationUtil;
import com.galvatro.penyou.image.DialogFactory;
import com.galvatro.penyou.image.IntentUtil;
import com.galvatro.penyou.image.ScreenUtils;
import com.galvatro.penyou.image.ToastUtil;
import com.galvatro.penyou.image.ViewUtil;
import com.galvatro.penyou.ui.base.BaseHandlerActivity;
import com.galvatro.penyou.ui.listener.BackKeyListener;
import com.galvatro.penyou.ui.search.plantsearch.PlantDetailPresenter;
import com.galvatro.penyou.ui.search.view.SearchListView;
import com.galvatro.penyou.view.BaseRelativeLayout;
import com.galvatro.penyou.view.MoreMenuView;
import com.galvatro.penyou.view.PyDialog;
import com.galvatro.penyou.view.PyWebView;
import com.galvatro.penyou.view.PyWebViewClient;
import com.galvatro.penyou.view.UINavigationBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 花草详情，详情页面
 * 
 */
public class PlantDetailUI extends BaseHandlerActivity implements SearchListView {
	/**
	 * Presenter层用于处理UI逻辑，此处主要用于处理数据同步逻辑
	 */
	PlantDetailPresenter presenter = new PlantDetailPresenter(this);
	BaseRelativeLayout rootLayout;
	private PyWebView webView;
	private PyDialog loadingDialog;
	private PyWebViewClient webListener = new PlantDetailWebViewClient(this, this, true);
	private UINavigationBar.OnRightClickListener navListener = new PlantDetailMoreMenuClickListener(this);
	/**
	 * Cleared each time setRefreshing(true) shows the dialog. While it is true, showImages stores
	 * the urls but opens no pager.
	 */
	private boolean photoLoadCancelled;
	List<String> imageUrls;
	private String recommendCategory;
	Plant plant;
	MoreMenuView moreMenu;
	UMSocialService socialService;
	View.OnClickListener clickListener = new PlantDetailShareClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before the base onCreate. initView must come after both calls, because
		// it uses the inherited navigationBar and the views of this layout.
		setContentView(R.layout.activity_info_detail);
		super.onCreate(savedInstanceState);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		PlantDbManager dbManager = new PlantDbManager(PlantDetailUI.this);
		// Replaces the plant with the stored record for the same code, so changes saved by other
		// screens appear on return. initView must have set plant first.
		plant = dbManager.getByCode(plant.getPlantCode());
		dbManager.close();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		navigationBar.setRightTitle("");
		navigationBar.setRightListener(navListener);
		rootLayout = ViewUtil.findView(PlantDetailUI.this, R.id.ui_info_detail_root_layout);
		Intent intent = getIntent();
		plant = IntentUtil.getSerializableExtra(intent, "plant", Plant.class);
		webView = ViewUtil.findView(PlantDetailUI.this, R.id.activity_info_detail_pyWebView);
		recommendCategory = intent.getStringExtra("recommend_category");
		webView.setWebViewClient(webListener);
		// Both the page url and the presenter load read the plant taken from the intent above.
		webView.loadUrl(getDetailUrl());
		presenter.loadDetail(this, plant.getPlantCode(), false, false);

		socialService = ApiHelper.getInstance().getShareService();
	}

	@Override
	public void showImages(List<String> urls, boolean isClickAlbum) {
		imageUrls = urls;
		// All four conditions must hold: some urls, an album request, an activity that is not
		// finishing, and a load that was not cancelled. Otherwise the urls are only stored.
		if (urls.size() > 0 && isClickAlbum && !isFinishing() && !isPhotoLoadCancelled()) {
			Navigator.getInstance().openLargerImages(PlantDetailUI.this, (ArrayList) urls, 0);
		}
	}

	@Override
	public void setRefreshing(boolean refreshing) {
		// The dialog is built on first use and reused for every later load.
		if (loadingDialog == null) {
			loadingDialog = DialogFactory.createDialog(PlantDetailUI.this, R.string.loading_photo);
			loadingDialog.setOnKeyListener(new BackKeyListener(new PlantDetailRefreshListener(this)));
		}
		if (refreshing) {
			loadingDialog.show();
			setPhotoLoadCancelled(false);
		} else {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void setEmptyVisible(boolean visible) {
		showEmptyView(visible);
	}

	/**
	 * An album asked for with no photos says so.
	 */
	void showEmptyView(boolean visible) {
		if (visible) {
			ToastUtil.showToast(PlantDetailUI.this, R.string.no_photo);
		}
	}

	/**
	 * A page opened with a back text gives the screens its links open a back text too.
	 */
	boolean needBack() {
		// Only whether the extra exists is checked, not its text.
		return getIntent().getStringExtra("navigation_back_text") != null;
	}

	public boolean isPhotoLoadCancelled() {
		return photoLoadCancelled;
	}

	public void setPhotoLoadCancelled(boolean photoLoadCancelled) {
		this.photoLoadCancelled = photoLoadCancelled;
	}

	public List<String> getImageUrls() {
		return imageUrls;
	}

	public void setImageUrls(List<String> imageUrls) {
		this.imageUrls = imageUrls;
	}

	public String getDetailUrl() {
		// The plant code, open id and recommend category fill the three %s slots, in that order.
		return String.format("http://a.herbal.example/app/plants-encyclopedia?plantCode=%s&openId=%s&category=%s&version=v3",
				plant.getPlantCode(), ScreenUtils.getOpenId(PlantDetailUI.this), recommendCategory);
	}

	final void dismissMoreMenu() {
		// moreMenu must already have been added to rootLayout. The content is restored before the
		// menu slides out and is removed.
		rootLayout.showContentDefault();
		moreMenu.startAnimation(AnimationUtil.slideOutToBottomAnimation(PlantDetailUI.this));
		rootLayout.removeView(moreMenu);
	}

	/**
	 * 根据requestCode获取对应的SsoHandler
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A null handler means the request code belongs to no login, so the result is left to the
		// base class alone.
		UMSsoHandler ssoHandler = socialService.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
}
