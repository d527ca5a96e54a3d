/*
 * Default loading listener for ImageUtils.displayImage: once a load completes, it puts the loaded
 * bitmap into the ImageView captured at construction and ignores the view the loader passes.
 */
package com.galvatro.penyou.image;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class BitmapImageViewListener extends SimpleImageLoadingListener {
	
	private final ImageView imageView;
	BitmapImageViewListener(ImageView imageView){
		this.imageView = imageView;
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		this.imageView.setImageBitmap(loadedImage);
	}
	
}
