/*
 * A RelativeLayout that inflates view_info_list_item and sets its title, date, digest and subject
 * texts. It can show or hide the subject, and it loads a background image by URL through
 * ImageUtils.
 */
package com.galvatro.penyou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.galvatro.penyou.R;
import com.galvatro.penyou.image.ImageUtils;
import com.galvatro.penyou.image.ViewUtil;

public class InfoListItemView extends RelativeLayout {

	private TextView titleView;
	private TextView dateView;
	private TextView digestView;
	private TextView subjectView;
	private ImageView backgroundImage;
	
	public InfoListItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	public InfoListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public InfoListItemView(Context context) {
		super(context);
		init(context, null, 0);
	}
	
	/**
	 * Every constructor runs init, so all five views are looked up before any setter can be
	 * called.
	 */
	private void init(Context context, AttributeSet attrs, int defStyle){
		View view = ViewUtil.inflateView(context, R.layout.view_info_list_item, this);
		titleView = ViewUtil.findView(view, R.id.view_info_list_item_title_tv);
		dateView = ViewUtil.findView(view, R.id.view_info_list_item_date_tv);
		digestView = ViewUtil.findView(view, R.id.view_info_list_item_digest_tv);
		subjectView = ViewUtil.findView(view, R.id.view_info_list_item_subject_tv);
		backgroundImage = ViewUtil.findView(view, R.id.view_info_list_item_bg_iv);
	}
	
	public void setTitle(String title) {
		titleView.setText(title);
	}
	
	public void setDate(String date) {
		dateView.setText(date);
	}
	
	public void setDigest(String content) {
		digestView.setText(content);
	}
	
	public void setSubject(String subject) {
		subjectView.setText(subject);
	}
	
	/**
	 * showSubject and hideSubject switch the subject view's visibility through
	 * ViewUtil.setVisible.
	 */
	public void showSubject() {
		ViewUtil.setVisible(subjectView, true);
	}
	
	public void hideSubject() {
		ViewUtil.setVisible(subjectView, false);
	}
	
	public void loadImage(String url, ImageLoadingListener listener) {
		// The listener is passed straight to ImageUtils.displayImage with the current background
		// image view.
		ImageUtils.displayImage(getContext(), backgroundImage, url, listener);
	}

	public ImageView getBackgroundImage() {
		return backgroundImage;
	}

	/**
	 * Replaces only the reference used by loadImage and getBackgroundImage; the given view is not
	 * added to this layout.
	 */
	public void setBackgroundImage(ImageView backgroundImage) {
		this.backgroundImage = backgroundImage;
	}
}
