/*
 * Builds a centered row of an icon ImageView and a label TextView in code, both configured from
 * the IconButton attributes. Sizes, paddings and margins are read as pixels with
 * getDimensionPixelSize.
 */
package com.galvatro.penyou.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvatro.penyou.AppResources;
import com.galvatro.penyou.R;

public class IconButton extends LinearLayout {

	private ImageView iconView;
	private TextView labelView;

	private int iconRes;
	private String text;
	/**
	 * Default label size, used as pixels because it is applied with COMPLEX_UNIT_PX.
	 */
	private int textSize = 18;
	/**
	 * The value 0 is fully transparent, and it is the label color when neither labelColor nor
	 * labelColors is set.
	 */
	private int textColor = 0;
	private ColorStateList textColorList;
	
	private int paddingVertical;
	private int paddingHorizontal;
	private int marginLeft;
	private int marginRight;

	private int iconBackground;
	private int iconSize;
	
	public IconButton(Context context) {
		super(context);
		init(context, null, 0);
	}

	public IconButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public IconButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {
		setGravity(Gravity.CENTER);
		TypedArray a = context.obtainStyledAttributes(attrs,
				AppResources.ViewStyleables.IconButton);
		// Each read falls back to the field's current value, so the initializers above act as the
		// defaults.
		textSize = a.getDimensionPixelSize(R.styleable.IconButton_labelSize, textSize);
		text = a.getString(R.styleable.IconButton_label);
		iconRes = a.getResourceId(R.styleable.IconButton_icon, 0);
		textColor = a.getColor(R.styleable.IconButton_labelColor, textColor);
		// Null when the attribute is missing; when present, it takes priority over labelColor.
		textColorList = a.getColorStateList(R.styleable.IconButton_labelColors);
		paddingVertical = a.getDimensionPixelSize(R.styleable.IconButton_paddingVertical, paddingVertical);
		paddingHorizontal = a.getDimensionPixelSize(R.styleable.IconButton_paddingHorizontal, paddingHorizontal);
		marginLeft = a.getDimensionPixelSize(R.styleable.IconButton_labelMarginLeft, marginLeft);
		marginRight = a.getDimensionPixelSize(R.styleable.IconButton_labelMarginRight, marginRight);
		iconBackground = a.getResourceId(R.styleable.IconButton_iconBackground, iconBackground);
		iconSize = a.getDimensionPixelSize(R.styleable.IconButton_iconSize, iconSize);
		a.recycle();
		
		// Applies the same vertical padding above and below, and the same horizontal padding on
		// both sides.
		setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
		
		iconView = new ImageView(context);
		// An iconSize above 0 gives a fixed square, so 48 yields a 48 by 48 pixel icon; otherwise
		// the icon wraps its drawable.
		LinearLayout.LayoutParams iconViewLP = iconSize > 0 ? new LinearLayout.LayoutParams(iconSize, iconSize)
				: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		iconView.setLayoutParams(iconViewLP);
		labelView = new TextView(context);
		// The icon background is applied only when an icon resource was given.
		if (iconRes > 0) {
			iconView.setImageResource(iconRes);
			iconView.setVisibility(View.VISIBLE);
			if (iconBackground > 0) {
				iconView.setBackgroundResource(iconBackground);
			}
		} else {
			iconView.setVisibility(View.GONE);
		}
		// A missing label becomes an empty string.
		labelView.setText(text == null ? "" : text);
		LinearLayout.LayoutParams labelViewLP = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		labelViewLP.leftMargin = marginLeft;
		labelViewLP.rightMargin = marginRight;
		labelView.setLayoutParams(labelViewLP);
		labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		if (textColorList != null) {
			labelView.setTextColor(textColorList);
		} else {
			labelView.setTextColor(textColor);
		}
		// The icon is added first, so it comes before the label in the row.
		this.addView(iconView);
		this.addView(labelView);
	}

	public void setText(String text){
		labelView.setText(text);
	}
	
	public void setTextRes(int resId){
		labelView.setText(resId);
	}
	
	/**
	 * Also shows the icon view, which init hid when no icon attribute was set; iconBackground is
	 * not applied here.
	 */
	public void setIconRes(int resId){
		iconView.setImageResource(resId);
		iconView.setVisibility(View.VISIBLE);
	}
}
