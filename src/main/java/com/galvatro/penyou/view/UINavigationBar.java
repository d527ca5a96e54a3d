/*
 * A title bar with three default slots (left, center, right) and one custom slot, each a container
 * filled with inflated layouts or with a view the caller supplies. A snapshot of the slot views
 * and listeners can be stored under a string key in a static map that all bars share. restoreState
 * can then bring that snapshot into any bar by moving the saved views out of their current parent.
 * After a state is saved, the setters do nothing until reset clears the flag. getBar sets up an
 * Activity's bar from the extras of its launch Intent.
 */
package com.galvatro.penyou.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.galvatro.penyou.R;
import com.galvatro.penyou.image.ViewUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 标题栏
 */
@SuppressLint("UseSparseArrays")
public class UINavigationBar extends RelativeLayout {

	/** 页面启动时，是否显示标题栏 */
	public static final String SHOW_EXTRA = "navigation_show";

	/** 不显示标题栏 */
	public static final String STATUS_NO = "status_no";

	/** 显示标题栏文本 */
	public static final String TITLE_TEXT_EXTRA = "navigation_title_text";

	/** 显示返回文本 */
	public static final String BACK_TEXT_EXTRA = "navigation_back_text";

	private View rootView;

	/** 显示自定义布局 */
	public static final int TYPE_CUSTOM = 0x14;

	/** 显示默认 */
	public static final int TYPE_DEFAULT = 0x15;

	/** 保存的类型 */
	private static final int KEY_TYPE = 0x05;

	/** 布局类型 key left */
	private static final int KEY_LEFT_VIEW = 0x01;
	/** 布局类型 key center */
	private static final int KEY_CENTER_VIEW = 0x02;
	/** 布局类型 key right */
	private static final int KEY_RIGHT_VIEW = 0x03;
	/** 布局类型 key custom */
	private static final int KEY_CUSTOM_VIEW = 0x04;

	/** 左边按钮typb-返回 key */
	private static final int KEY_BACK_LISTENER = 0x06;

	/** 中间按钮type-A key */
	private static final int KEY_CENTER_LISTENER = 0x07;

	/** 右边按钮type-C key */
	private static final int KEY_RIGHT_LISTENER = 0x08;

	/**
	 * All four slot containers are looked up once in initView; the setters, saveState,
	 * restoreState, reset and applyVisibility all work on them directly.
	 */
	private ViewGroup leftContainer;

	private ViewGroup centerContainer;

	private ViewGroup rightContainer;

	private ViewGroup customContainer;

	/** 按名字保存的标题栏状态 */
	private static Map<String, Map<Integer, Object>> sSavedStates;

	/** 左边的返回点击事件 */
	OnBackClickListener backListener;

	/** 中间点击事件 */
	OnCenterClickListener centerListener;

	/** 右边点击事件 */
	OnRightClickListener rightListener;

	/** 是否保存 */
	private boolean saved;

	public UINavigationBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs, defStyle);
	}

	public UINavigationBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs, 0);
	}

	public UINavigationBar(Context context) {
		super(context);
		initView(context, null, 0);
	}

	/**
	 * Creates the shared map lazily. Every constructor calls this, so the map exists once any bar
	 * has been built; clearStates depends on that.
	 */
	public void ensureStates() {
		if (sSavedStates == null) {
			sSavedStates = new HashMap<String, Map<Integer, Object>>();
		}
	}

	private void initView(Context context, AttributeSet attrs, int defStyle) {
		ensureStates();

		rootView = ViewUtil.inflateView(context,
				R.layout.view_ui_navigation_bar, this);

		leftContainer = ViewUtil.findView(rootView,
				R.id.view_ui_navigation_bar_left_container);
		centerContainer = ViewUtil.findView(rootView,
				R.id.view_ui_navigation_bar_center_container);
		rightContainer = ViewUtil.findView(rootView,
				R.id.view_ui_navigation_bar_right_container);
		customContainer = ViewUtil.findView(rootView,
				R.id.view_ui_navigation_bar_custom_container);

		// Passes one shared NavBarClickListener to ViewUtil.setOnClickListenerForAll for the
		// inflated layout's first child, which the cast requires to be a ViewGroup.
		ViewUtil
				.setOnClickListenerForAll(
						(ViewGroup) ((ViewGroup) rootView).getChildAt(0),
						clickListener);
	}

	/**
	 * 设置左边的布局
	 * 
	 * @param title
	 *            要设置的文本
	 */
	public void setLeftTitle(String title) {
		// Ignored while a state is saved, so a saved bar keeps its content until reset. Each call
		// inflates a new layout and replaces whatever the left slot held.
		if (!saved) {
			View contentView = ViewUtil
					.inflateView(
							this.getContext(),
							R.layout.item_ui_navigation_bar_default_left_layout);

			IconButton textView = ViewUtil
					.findView(
							contentView,
							R.id.item_ui_navigation_bar_default_left_layout_IconButton);

			leftContainer.removeAllViews();
			leftContainer.addView(contentView);
			textView.setText(title);
		}
	}

	/**
	 * 设置中间的布局
	 * 
	 * @param title
	 *            要设置的文本
	 */
	public void setCenterTitle(String title) {
		// Same pattern as setLeftTitle, applied to the center slot.
		if (!saved) {
			View contentView = ViewUtil
					.inflateView(
							this.getContext(),
							R.layout.item_ui_navigation_bar_default_center_layout);

			IconButton textView = ViewUtil
					.findView(
							contentView,
							R.id.item_ui_navigation_bar_default_center_layout_IconButton);

			centerContainer.removeAllViews();
			centerContainer.addView(contentView);
			textView.setText(title);
		}
	}

	/**
	 * 设置右边的布局
	 * 
	 * @param title
	 *            要设置的文本
	 */
	public void setRightTitle(String title) {
		// Same pattern as setLeftTitle, applied to the right slot.
		if (!saved) {
			View contentView = ViewUtil
					.inflateView(
							this.getContext(),
							R.layout.item_ui_navigation_bar_default_right_layout);

			IconButton textView = ViewUtil
					.findView(
							contentView,
							R.id.item_ui_navigation_bar_default_right_layout_IconButton);

			rightContainer.removeAllViews();
			rightContainer.addView(contentView);
			textView.setText(title);
		}
	}

	/**
	 * 设置自定义的布局
	 * 
	 * @param customView
	 *            要设置的view
	 */
	public void addCustomView(View customView) {
		// Unlike the title setters, this appends without clearing first, so repeated calls stack
		// views; getCustomView and saveState read only child 0.
		if (!saved) {
			customContainer.addView(customView, new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
	}

	/**
	 * 将当前的标题栏已名字key保存。可用恢复您设置的值
	 * 
	 * @param key
	 *            标题名字
	 */
	public void saveCustomState(String key) {
		saveState(TYPE_CUSTOM, key);
	}

	/**
	 * 将当前的标题栏已名字key保存。可用恢复您设置的值
	 * 
	 * @param key
	 *            标题名字
	 */
	public void saveDefaultState(String key) {
		saveState(TYPE_DEFAULT, key);
	}

	/**
	 * Records the current slot contents under key, then marks the bar as saved. A null or empty
	 * key skips the recording but still sets the flag, so the setters stop working in both cases.
	 * Reusing a key clears the old entry in place rather than creating a new map. KEY_TYPE is
	 * written last, and it tells restoreState which branch to take.
	 */
	private void saveState(int type, String key) {
		if (!saved) {
			if (key != null && !key.equals("")) {
				Map<Integer, Object> saveds;
				if (sSavedStates.containsKey(key)) {
					saveds = sSavedStates.get(key);
					saveds.clear();
				} else {
					saveds = new HashMap<Integer, Object>();
					sSavedStates.put(key, saveds);
				}

				if (type == TYPE_CUSTOM) {
					// Stores the view object itself, which stays attached to this bar; a null
					// entry means the slot was empty.
					saveds.put(KEY_CUSTOM_VIEW,
							customContainer.getChildAt(0));

				} else if (type == TYPE_DEFAULT) {
					// The default type stores the first child of each slot and all three
					// listeners; the custom type stores only the custom child.
					saveds.put(KEY_LEFT_VIEW, leftContainer.getChildAt(0));
					saveds.put(KEY_CENTER_VIEW, centerContainer.getChildAt(0));
					saveds.put(KEY_RIGHT_VIEW, rightContainer.getChildAt(0));

					saveds.put(KEY_BACK_LISTENER, backListener);
					saveds.put(KEY_CENTER_LISTENER, centerListener);
					saveds.put(KEY_RIGHT_LISTENER, rightListener);

				}
				saveds.put(KEY_TYPE, type);
			}

			saved = true;
		}
	}

	/**
	 * 恢复您设置的标题栏id来获取相应的标题Text或View。(要求您保存过)
	 * 
	 * @param key
	 */
	@SuppressWarnings("unchecked")
	public void restoreState(String key) {
		// reset runs first, so the bar is emptied and unsaved even for an unknown key. In that
		// case every slot stays hidden and the listeners are not changed.
		reset();

		if (key != null && !key.equals("") && sSavedStates.containsKey(key)) {
			Map<Integer, Object> saveds = sSavedStates.get(key);

			// saveState always writes KEY_TYPE into any entry it creates, so for a known key this
			// unboxing never sees null.
			int type = (Integer) saveds.get(KEY_TYPE);

			if (type == TYPE_CUSTOM) {
				View view = (View) saveds.get(KEY_CUSTOM_VIEW);
				if (view != null) {
					// A saved view may still sit in another bar. Android refuses to add a view
					// that already has a parent, so detached removes it from that parent first.
					customContainer.addView(detached(view));
				}

			} else if (type == TYPE_DEFAULT) {
				View left = (View) saveds.get(KEY_LEFT_VIEW);
				View center = (View) saveds.get(KEY_CENTER_VIEW);
				View right = (View) saveds.get(KEY_RIGHT_VIEW);

				if (left != null) {
					leftContainer.addView(detached(left));
				}
				if (center != null) {
					centerContainer.addView(detached(center));
				}
				if (right != null) {
					rightContainer.addView(detached(right));
				}

				// Listeners are replaced even when they were saved as null, so restoring a default
				// state without listeners clears the current ones.
				backListener = (OnBackClickListener) saveds.get(KEY_BACK_LISTENER);
				centerListener = (OnCenterClickListener) saveds
						.get(KEY_CENTER_LISTENER);
				rightListener = (OnRightClickListener) saveds
						.get(KEY_RIGHT_LISTENER);
			}

			// Shows the slots for the saved type and makes the bar visible. The saved flag stays
			// false after reset, so the setters work again after a restore.
			applyVisibility(type);
		}
	}

	/**
	 * Takes a saved view out of the bar that holds it now, so that this bar can add it.
	 */
	private static View detached(View view) {
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		return view;
	}

	/**
	 * 显示默认的标题栏
	 */
	public void showDefaultBar() {
		applyVisibility(TYPE_DEFAULT);
	}

	/**
	 * 显示自定义的标题栏
	 */
	public void showCustomBar() {
		applyVisibility(TYPE_CUSTOM);
	}

	/**
	 * Makes only the slots for the given type visible, then shows the bar itself. Any other type
	 * value leaves slot visibility unchanged but still shows the bar.
	 */
	private void applyVisibility(int type) {
		if (type == TYPE_CUSTOM) {
			customContainer.setVisibility(View.VISIBLE);
			leftContainer.setVisibility(View.GONE);
			centerContainer.setVisibility(View.GONE);
			rightContainer.setVisibility(View.GONE);

		} else if (type == TYPE_DEFAULT) {
			customContainer.setVisibility(View.GONE);
			leftContainer.setVisibility(View.VISIBLE);
			centerContainer.setVisibility(View.VISIBLE);
			rightContainer.setVisibility(View.VISIBLE);
		}

		show();
	}

	/**
	 * 重置所有的设置
	 */
	public void reset() {
		// Empties and hides all four slots and clears the saved flag. The bar's own visibility,
		// the listeners and the static saved states are left as they were.
		customContainer.removeAllViews();
		leftContainer.removeAllViews();
		centerContainer.removeAllViews();
		rightContainer.removeAllViews();

		saved = false;

		customContainer.setVisibility(View.GONE);
		leftContainer.setVisibility(View.GONE);
		centerContainer.setVisibility(View.GONE);
		rightContainer.setVisibility(View.GONE);
	}

	/**
	 * 清除以前保存的状态
	 */
	public static void clearStates() {
		// Drops every saved entry for all bars at once.
		sSavedStates.clear();
	}

	/**
	 * 获得自定义的布局view
	 * 
	 * @return
	 */
	public View getCustomView() {
		// Returns the first custom child, or null when the custom slot is empty.
		return customContainer.getChildAt(0);
	}

	/**
	 * show
	 */
	public void show() {
		setVisibility(View.VISIBLE);
	}

	/**
	 * hide
	 */
	public void hide() {
		setVisibility(View.GONE);
	}

	/** 按钮点击 */
	private OnClickListener clickListener = new NavBarClickListener(this);

	public static interface OnBackClickListener {
		public void onClick(View view);
	}

	public static interface OnCenterClickListener {
		public void onClick(View view);
	}

	public static interface OnRightClickListener {
		public void onClick(View view);
	}

	/**
	 * 获取标题bar
	 * 
	 * @param context
	 * @return
	 */
	public static UINavigationBar getBar(Context context) {
		// The cast requires context to be an Activity, and null is returned when it has no
		// ui_navigationBar view. If SHOW_EXTRA equals STATUS_NO, the bar is hidden and returned
		// without titles or listeners. Otherwise the title and back extras fill the center and
		// left slots when present; both setters are ignored if this bar is already saved. A back
		// listener is then installed and the default slots are shown. Example: an Intent with only
		// TITLE_TEXT_EXTRA gives a center title, an empty left slot and a back listener.
		Activity act = (Activity) context;

		UINavigationBar bar = ViewUtil.findView(act,
				R.id.ui_navigationBar);

		if (bar == null) {
			return null;
		}

		Intent intent = act.getIntent();

		String title = intent.getStringExtra(UINavigationBar.TITLE_TEXT_EXTRA);
		String back = intent.getStringExtra(UINavigationBar.BACK_TEXT_EXTRA);

		String showFlag = intent.getStringExtra(UINavigationBar.SHOW_EXTRA);

		if (showFlag != null && showFlag.equals(UINavigationBar.STATUS_NO)) {
			bar.hide();

			return bar;
		}

		if (title != null) {
			bar.setCenterTitle(title);
		}

		if (back != null) {
			bar.setLeftTitle(back);
		}

		bar.initBackListener();

		bar.showDefaultBar();

		return bar;
	}

	/**
	 * 初始化后退点击事件
	 */
	public void initBackListener() {
		// Replaces any existing back listener with a NavBackClickListener bound to this bar;
		// getBar calls this on every bar it does not hide.
		this.backListener = new NavBackClickListener(this);
	}

	public OnBackClickListener getBackListener() {
		return backListener;
	}

	public OnCenterClickListener getCenterListener() {
		return centerListener;
	}

	public OnRightClickListener getRightListener() {
		return rightListener;
	}

	public void setBackListener(OnBackClickListener backListener) {
		this.backListener = backListener;
	}

	public void setCenterListener(OnCenterClickListener centerListener) {
		this.centerListener = centerListener;
	}

	public void setRightListener(OnRightClickListener rightListener) {
		this.rightListener = rightListener;
	}
}
