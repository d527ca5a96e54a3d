package com.galvatro.penyou.image;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

class BitmapImageViewListener extends com.nostra13.universalimageloader.core.e.d {
	
	private final ImageView imageView;
	BitmapImageViewListener(ImageView imageView){
		this.imageView = imageView;
	}
	
	/**
	 * This sets the bitmap on the view given at construction, not on the view argument.
	 */
	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		this.imageView.setImageBitmap(loadedImage);
	}
	
}
