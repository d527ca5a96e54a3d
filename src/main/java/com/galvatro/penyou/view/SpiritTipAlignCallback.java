/*
 * Positions the view held in spiritImageView: right-aligned to the screen and placed directly
 * above the view held in spiritTipImageView. SpiritGuidanceStep passes its tip image as the first
 * of these.
 */
package com.galvatro.penyou.view;

import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.galvatro.penyou.ui.callback.RefreshListener;

class SpiritTipAlignCallback implements RefreshListener {
    final SpiritGuidanceStep owner;
    private final ImageView spiritImageView;
    private final DisplayMetrics displayMetrics;
    private final ImageView spiritTipImageView;

    SpiritTipAlignCallback(final SpiritGuidanceStep owner, ImageView spiritImageView, DisplayMetrics displayMetrics, ImageView spiritTipImageView) {
        this.owner = owner;
        this.spiritImageView = spiritImageView;
        this.displayMetrics = displayMetrics;
        this.spiritTipImageView = spiritTipImageView;
    }

    @Override
    public void onRefresh() {
        spiritImageView.setX(displayMetrics.widthPixels - spiritImageView.getWidth());
        // For example, if the other view is at y 1152 and this view is 300 pixels high, this
        // view's y becomes 852.
        spiritImageView.setY(spiritTipImageView.getY() - spiritImageView.getHeight());
    }
}
