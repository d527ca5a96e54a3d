/*
 * Volley error callback for the owner's image request. It only hides the progress bar, so whatever
 * image was shown before stays in place.
 */
package com.galvatro.penyou.view;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ImageErrorListener implements Response.ErrorListener {

    final ExtendsImageView owner;

    ImageErrorListener(final ExtendsImageView owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.progressBar.setVisibility(View.GONE);
    }

}
