/*
 * Lays a still copy of the tab strip over the guidance overlay at the strip's on-screen height,
 * and puts the hint image directly below it. TabGuidanceStep passes its strip image as arrow and
 * its slider image as hint.
 */
package com.galvatro.penyou.view;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.widget.ImageView;

import com.galvatro.penyou.ui.callback.RefreshListener;

class StripGuidanceCallback implements RefreshListener {
    final TabGuidanceStep owner;
    private final PagerSlidingTabStrip tabStrip;
    private final ImageView arrow;
    private final Rect displayRect;
    private final ImageView hint;

    StripGuidanceCallback(final TabGuidanceStep owner, PagerSlidingTabStrip tabStrip, ImageView arrow, Rect displayRect, ImageView hint) {
        this.owner = owner;
        this.tabStrip = tabStrip;
        this.arrow = arrow;
        this.displayRect = displayRect;
        this.hint = hint;
    }

    @Override
    public void onRefresh() {
        boolean cacheEnabled = tabStrip.isDrawingCacheEnabled();
        tabStrip.setDrawingCacheEnabled(true);
        // Same cache handling as DrawingCacheCallback. A strip never laid out (its tab left before
        // the subjects came) has no cache, and then no snapshot.
        Bitmap cache = tabStrip.getDrawingCache();
        if (cache != null) {
            arrow.setImageBitmap(Bitmap.createBitmap(cache));
        }
        tabStrip.setDrawingCacheEnabled(cacheEnabled);

        Rect stripRect = new Rect();
        tabStrip.getGlobalVisibleRect(stripRect);
        // Subtracting the visible frame's top converts screen coordinates into overlay
        // coordinates. For example, a strip top of 300 with a frame top of 75 gives y 225.
        arrow.setY(stripRect.top - displayRect.top);

        // The hint's y is the arrow's y just set, plus the strip's height.
        hint.setY(arrow.getY() + tabStrip.getHeight());
    }
}
