/*
 * A row inflated from view_groupview_item with an optional title and icon, configured once from
 * the GroupView title, titleColor and itemIcon attributes.
 */
package com.galvatro.penyou.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvatro.penyou.AppResources;
import com.galvatro.penyou.R;
import com.galvatro.penyou.image.ViewUtil;

public class GroupViewItem extends LinearLayout {

	private View contentView;
	private TextView titleView;
	private ImageView iconView;
	
	private String title;
	private int iconRes;
	private int titleColor;

	public GroupViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	/**
	 * This constructor skips init, so nothing is inflated and the view fields stay null.
	 */
	public GroupViewItem(Context context) {
		super(context);
	}

	private void init(Context context, AttributeSet attrs) {
		contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_groupview_item, this);
		titleView = ViewUtil.findView(contentView, R.id.view_groupview_item_titleTv);
		iconView = ViewUtil.findView(contentView, R.id.view_groupview_item_iconIv);
		readAttributes(context, attrs);
		updateViews();
	}
	
	private void updateViews() {
		// A missing title hides the text view; nothing here makes it visible again.
		if(title == null){
			setViewVisible(titleView, false);
		}else{
			titleView.setText(title);
		}
		if(titleColor > 0){
			// titleColor holds a color resource id, not a color value
			titleView.setTextColor(getResources().getColor(titleColor));
		}
		
		// 0 means no icon was given, which hides the icon view and frees its space.
		if(iconRes > 0){
			iconView.setImageResource(iconRes);
			iconView.setVisibility(View.VISIBLE);
		}else{
			iconView.setVisibility(View.GONE);
		}
	}
	
	private void setViewVisible(View view, boolean isShow) {
		view.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}
	
	private void readAttributes(Context context, AttributeSet attrs){
		TypedArray a = context.obtainStyledAttributes(attrs,
				AppResources.ViewStyleables.GroupView);
		title = a.getString(R.styleable.GroupView_title);
		// getResourceId returns 0 for a missing attribute, which updateViews treats as unset.
		titleColor = a.getResourceId(R.styleable.GroupView_titleColor, 0);
		iconRes = a.getResourceId(R.styleable.GroupView_itemIcon, 0);
		a.recycle();
	}
}
