/*
 * A settings row that inflates its layout into itself and fills the title, digest, icon, badge,
 * background and text colour from the SettingView attributes. An absent attribute either hides its
 * view with GONE or leaves the layout's default in place. readAttributes has to run before
 * updateViews, which tests the fields it fills. After construction only the badge can change,
 * through setRedCircleVisible and setRedCircleIcon.
 */
package com.galvatro.penyou.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvatro.penyou.R;
import com.galvatro.penyou.AppResources;
import com.galvatro.penyou.image.ViewUtil;

public class SettingGroupViewItem extends LinearLayout {

	private TextView titleView, digestView;
	private ImageView iconView, redCircleView;
	private RelativeLayout rootLayout;

	private String title, digest;
	/**
	 * Each resource id uses -1 to mean the attribute was absent.
	 */
	private int textColor, iconRes, redCircleRes, backgroundRes;
	private View contentView;

	public SettingGroupViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public SettingGroupViewItem(Context context) {
		super(context);
	}

	private void initView(Context context, AttributeSet attrs) {
		contentView = LayoutInflater.from(getContext()).inflate(
				R.layout.view_setting_group_item, this);

		rootLayout = ViewUtil.findView(contentView,
				R.id.view_setting_group_item_root);
		titleView = ViewUtil.findView(contentView,
				R.id.view_setting_group_item_titleTv);
		digestView = ViewUtil.findView(contentView,
				R.id.view_setting_group_item_digestTv);
		iconView = ViewUtil.findView(contentView,
				R.id.view_setting_group_item_iconIv);
		redCircleView = ViewUtil.findView(contentView,
				R.id.view_setting_group_item_redCircle_iv);

		readAttributes(context, attrs);
		updateViews();
	}

	private void updateViews() {
		// A null title or digest hides its view with GONE, so the row takes no space for it.
		if (title == null) {
			setViewVisible(titleView, false);
		} else {
			titleView.setText(title);
		}

		if (digest == null) {
			setViewVisible(digestView, false);
		} else {
			digestView.setText(digest);
		}

		if (iconRes == -1) {
			setViewVisible(iconView, false);
		} else {
			iconView.setImageResource(iconRes);
		}

		if (redCircleRes == -1) {
			setViewVisible(redCircleView, false);
		} else {
			redCircleView.setImageResource(redCircleRes);
		}

		// Without a background attribute the root keeps the background from its layout.
		if (backgroundRes != -1) {
			rootLayout.setBackgroundResource(backgroundRes);
		}

		if (textColor != -1) {
			// textColor 是颜色资源 id，需先解析为颜色值
			int color = getResources().getColor(textColor);
			titleView.setTextColor(color);
			digestView.setTextColor(color);
		}

	}

	private void setViewVisible(View view, boolean visible) {
		view.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray ta = context.obtainStyledAttributes(attrs,
				AppResources.ViewStyleables.SettingView);
		title = ta.getString(R.styleable.SettingView_title);
		digest = ta.getString(R.styleable.SettingView_digest);
		iconRes = ta.getResourceId(R.styleable.SettingView_itemIcon, -1);
		redCircleRes = ta.getResourceId(R.styleable.SettingView_badgeIcon, -1);
		backgroundRes = ta
				.getResourceId(R.styleable.SettingView_itemBackground, -1);
		// titleColor is read as a resource id, so a literal colour value instead of a @color
		// reference yields -1 and no colour is applied.
		textColor = ta.getResourceId(R.styleable.SettingView_titleColor, -1);
		ta.recycle();
	}

	public void setRedCircleVisible(boolean visible) {
		if (visible) {
			// This uses INVISIBLE rather than GONE, unlike updateViews, so a hidden badge keeps
			// its space; making it visible here also shows a badge that updateViews hid with GONE.
			redCircleView.setVisibility(View.VISIBLE);
		} else {
			redCircleView.setVisibility(View.INVISIBLE);
		}
	}

	public void setRedCircleIcon(int id) {
		// Changes only the image; if the badge is hidden it stays hidden until
		// setRedCircleVisible(true) is called.
		redCircleView.setImageResource(id);
	}
}
