/*
 * Inflates an image view and a progress bar and fetches one remote image into them with a Volley
 * ImageRequest. The load and error listeners get this view as their argument.
 */
package com.galvatro.penyou.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageRequest;
import com.galvatro.penyou.R;
import com.galvatro.penyou.image.ViewUtil;

public class ExtendsImageView extends RelativeLayout{

	private View contentView;
	ImageView imageView;
	ProgressBar progressBar;
	AlphaAnimation fadeInAnimation;

	public ExtendsImageView(Context context) {
		super(context);
		initViews();
	}
	
	public ExtendsImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_extends_imageview, this);
		imageView = ViewUtil.findView(contentView, R.id.view_extends_imageview_imageView);
		progressBar = ViewUtil.findView(contentView, R.id.view_extends_imageview_pbar);
		fadeInAnimation = (AlphaAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.anim_image_loaded);
	}
	
	/**
	 * Clears the old image and shows the progress bar, then cancels every request still tagged
	 * with this view, so a slower earlier URL cannot arrive after the new one.
	 */
	public void loadImage(RequestQueue queue, String url) {
		imageView.setImageBitmap(null);
		progressBar.setVisibility(View.VISIBLE);
		// cancel before
		queue.cancelAll(this);
		ImageRequest request = new ImageRequest(
				url, new ImageLoadListener(this), 0, 0, Bitmap.Config.RGB_565, new ImageErrorListener(this));
		// The tag is what the next loadImage call cancels by.
		request.setTag(this);
		queue.add(request);
	}
}
