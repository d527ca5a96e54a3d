/*
 * Right-aligns an image to the screen edge: its x becomes the display width minus the image's own
 * width, read at call time.
 */
package com.galvatro.penyou.view;

import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.galvatro.penyou.ui.callback.RefreshListener;

class SpiritAlignCallback implements RefreshListener {
    final SpiritGuidanceStep owner;
    private final ImageView spiritImageView;
    private final DisplayMetrics displayMetrics;

    SpiritAlignCallback(final SpiritGuidanceStep owner, ImageView spiritImageView, DisplayMetrics displayMetrics) {
        this.owner = owner;
        this.spiritImageView = spiritImageView;
        this.displayMetrics = displayMetrics;
    }

    @Override
    public void onRefresh() {
        // For example, a display width of 1080 and a 200-pixel image give x = 880. An unmeasured
        // image has width 0, which puts it at x 1080, just past the right edge.
        spiritImageView.setX(displayMetrics.widthPixels - spiritImageView.getWidth());
    }
}
