/*
 * A full-size RelativeLayout holding a share menu pinned to its bottom edge, with listener hooks
 * for the cancel button and the menu items.
 */
package com.galvatro.penyou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.galvatro.penyou.R;
import com.galvatro.penyou.image.ViewUtil;

public class MoreMenuView extends RelativeLayout{
	
	private ViewGroup menuContainer;
	private View cancelButton;
	
	public MoreMenuView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs, defStyle);
	}

	public MoreMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs, 0);
	}

	public MoreMenuView(Context context) {
		super(context);
		initView(context, null, 0);
	}

	private void initView(Context context, AttributeSet attrs, int defStyle) {
		// Inflated without a parent, so it gets its own params below before it is added.
		menuContainer = (ViewGroup) ViewUtil.inflateView(getContext(), R.layout.layout_info_detail_share_menu);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Keeps the menu at the bottom, with its height wrapping its content.
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		menuContainer.setLayoutParams(params);
		
		cancelButton = ViewUtil.findView(menuContainer, R.id.share_menu_cancel_btn);
		this.addView(menuContainer);
		// Callers add this view without layout params: it fills their layout, over its mask.
		setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
	}
	
	public void setCancelClickListener(OnClickListener listener) {
		cancelButton.setOnClickListener(listener);
	}
	
	public void setMenuClickListener(OnClickListener listener) {
		// Sets the listener on the views under the menu's first child, which the cast requires to
		// be a ViewGroup.
		ViewUtil.setOnClickListenerForAll((ViewGroup) menuContainer.getChildAt(0), listener);
	}
}
