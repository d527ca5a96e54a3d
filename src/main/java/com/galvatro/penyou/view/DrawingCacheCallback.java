/*
 * Copies the current pixels of the activity's tab bar into an image view, which the guidance
 * overlay shows as a still picture of the bar.
 */
package com.galvatro.penyou.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.galvatro.penyou.ui.callback.RefreshListener;
import com.galvatro.penyou.ui.main.MainUI;

class DrawingCacheCallback implements RefreshListener {
    final TabGuidanceStep owner;
    private final MainUI activity;
    private final ImageView image;

    DrawingCacheCallback(final TabGuidanceStep owner, MainUI activity, ImageView image) {
        this.owner = owner;
        this.activity = activity;
        this.image = image;
    }

    @Override
    public void onRefresh() {
        // The previous cache setting is saved and restored afterwards, so the tab bar's own
        // caching is left as it was.
        boolean cacheEnabled = activity.tabBar.isDrawingCacheEnabled();
        activity.tabBar.setDrawingCacheEnabled(true);
        // The copy is made before the cache setting is switched back, because disabling the cache
        // destroys the bitmap that getDrawingCache returned.
        Bitmap snapshot = Bitmap.createBitmap(activity.tabBar.getDrawingCache());
        activity.tabBar.setDrawingCacheEnabled(cacheEnabled);
        image.setImageBitmap(snapshot);
    }
}
