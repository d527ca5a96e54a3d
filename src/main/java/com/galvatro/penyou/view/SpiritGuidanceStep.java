/*
 * Builds the second-tab guidance overlay: a spirit image at three fifths of the screen height
 * against the right edge, with a tip image right-aligned just above it. Callbacks position both
 * images once they are measured, and the overlay's retry callback dismisses the guidance.
 */
package com.galvatro.penyou.view;

import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galvatro.penyou.R;
import com.galvatro.penyou.image.ScreenUtils;
import com.galvatro.penyou.ui.callback.RefreshListener;
import com.galvatro.penyou.ui.listener.ViewListenerBinder;
import com.galvatro.penyou.ui.main.MainUI;

class SpiritGuidanceStep implements RefreshListener {
    private final MainUI activity;

    SpiritGuidanceStep(MainUI activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        BaseRelativeLayout layout = GuidanceHelper.createOverlay(activity);

        ImageView spiritImageView = new ImageView(activity);
        spiritImageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        spiritImageView.setImageResource(R.drawable.ic_spirit_normal);

        DisplayMetrics displayMetrics = ScreenUtils.getDisplayMetrics(activity);
        // For example, a screen 1920 pixels high gives y = 1920 / 5 * 3 = 1152, computed in float
        // arithmetic.
        spiritImageView.setY(displayMetrics.heightPixels / 5.f * 3);

        new ViewListenerBinder(spiritImageView, new SpiritAlignCallback(this, spiritImageView, displayMetrics));

        ImageView spiritTipImageView = new ImageView(activity);
        spiritTipImageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        spiritTipImageView.setImageResource(R.drawable.guidance_spirit);

        // The tip image goes in the callback's first image slot, so the tip is the one that moves:
        // it is right-aligned, and its y is set to the spirit image's y minus the tip's own
        // height.
        new ViewListenerBinder(spiritTipImageView, new SpiritTipAlignCallback(this, spiritTipImageView, displayMetrics, spiritImageView));

        layout.addView(spiritTipImageView);
        layout.addView(spiritImageView);

        layout.setRetryCallback(new SpiritGuidanceDismissCallback(this, activity, layout));
    }

}
