/*
 * Volley success callback for the owner's image request: it starts the fade-in animation on the
 * image view, sets the loaded bitmap and hides the progress bar.
 */
package com.galvatro.penyou.view;

import android.graphics.Bitmap;
import android.view.View;

import com.android.volley.Response;

class ImageLoadListener implements Response.Listener<Bitmap> {
    final ExtendsImageView owner;

    ImageLoadListener(final ExtendsImageView owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Bitmap bitmap) {
        owner.imageView.startAnimation(owner.fadeInAnimation);
        owner.imageView.setImageBitmap(bitmap);
        owner.progressBar.setVisibility(View.GONE);
    }
}
