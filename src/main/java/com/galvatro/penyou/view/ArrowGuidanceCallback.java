/*
 * Places an image horizontally relative to a radio button: on refresh its x becomes the left edge
 * of a rectangle captured earlier, minus half the button's current width.
 */
package com.galvatro.penyou.view;

import android.graphics.Rect;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.galvatro.penyou.ui.callback.RefreshListener;

class ArrowGuidanceCallback implements RefreshListener {
    final TabGuidanceStep owner;
    private final ImageView imageView;
    private final Rect rect;
    private final RadioButton button;

    ArrowGuidanceCallback(final TabGuidanceStep owner, ImageView imageView, Rect rect, RadioButton button) {
        this.owner = owner;
        this.imageView = imageView;
        this.rect = rect;
        this.button = button;
    }

    @Override
    public void onRefresh() {
        // The halving is integer division. A left edge of 540 and a 181-pixel button give 540 - 90
        // = 450. A button not yet laid out has width 0, which leaves x at 540.
        imageView.setX(rect.left - button.getWidth() / 2);
    }

}
