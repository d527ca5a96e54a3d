/*
 * Inflates its title row straight into itself in the attribute constructor and fills it from the
 * title attribute of the SettingView styleable. The one-argument constructor skips this step, so a
 * group built that way has no title row. setChildrenOnClickListener gives one listener to every
 * direct child, including the inflated title row.
 */
package com.galvatro.penyou.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvatro.penyou.R;
import com.galvatro.penyou.AppResources;
import com.galvatro.penyou.image.ViewUtil;

/**
 * A vertical group that inflates its title row into itself and reads the title from the SettingView
 * styleable.
 */
public class SettingGroupView extends LinearLayout {

	private String title;

	private TextView titleView;

	public SettingGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs) {
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.view_setting_group, this);

		titleView = ViewUtil.findView(contentView,
				R.id.view_groupview_titleTv);

		readAttributes(context, attrs);
		// With no title attribute, title is null and the TextView shows empty text.
		titleView.setText(title);
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray ta = context.obtainStyledAttributes(attrs,
				AppResources.ViewStyleables.SettingView);
		title = ta.getString(R.styleable.SettingView_title);
		ta.recycle();
	}

	public SettingGroupView(Context context) {
		super(context);
	}

	public void setChildrenOnClickListener(OnClickListener listener) {
		// The child count is read once, so children added after this call get no listener.
		int count = getChildCount();

		for (int i = 0; i < count; i++) {
			getChildAt(i).setOnClickListener(listener);
		}
	}
}
