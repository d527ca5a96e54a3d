/*
 * Builds the first guidance overlay over the main screen. It records the visible display frame and
 * the on-screen rectangle of the tab bar's message button 2, then creates the overlay with four
 * images: a still of the pager tab strip, a centred slider below it, a still of the tab bar at the
 * bottom, and a fav image. Callbacks bound to the tab bar, the strip and the fav image set the
 * pictures and positions later, reading the two rectangles captured here.
 */
package com.galvatro.penyou.view;

import android.graphics.Rect;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.galvatro.penyou.R;
import com.galvatro.penyou.ui.callback.RefreshListener;
import com.galvatro.penyou.ui.listener.ViewListenerBinder;
import com.galvatro.penyou.ui.main.MainUI;

class TabGuidanceStep implements RefreshListener {
    private final MainUI activity;
    private final PagerSlidingTabStrip tabStrip;

    TabGuidanceStep(MainUI activity, PagerSlidingTabStrip tabStrip) {
        this.activity = activity;
        this.tabStrip = tabStrip;
    }

    @Override
    public void onRefresh() {
        Rect displayRectangle = new Rect();
        Window window = activity.getWindow();
        // This rectangle is captured once, now. StripGuidanceCallback later uses its top to
        // convert screen y into overlay y.
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

        RadioButton favButton = activity.tabBar.getMsgButton(2);
        Rect favRect = new Rect();
        // This rectangle is also captured now. ArrowGuidanceCallback places the fav image from its
        // left edge and half the button's width.
        favButton.getGlobalVisibleRect(favRect);

        BaseRelativeLayout layout = GuidanceHelper.createOverlay(activity);

        ImageView favImageView = new ImageView(activity);
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        // Bottom-right alignment fixes the vertical position only; the callback's setX then
        // overrides the horizontal one.
        favImageView.setLayoutParams(relativeLayoutParams);
        favImageView.setImageResource(R.drawable.guidance_fav);

        ImageView tabImageView = new ImageView(activity);
        tabImageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        ImageView arrowImageView = new ImageView(activity);
        RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        arrowParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        arrowImageView.setLayoutParams(arrowParams);
        arrowImageView.setImageResource(R.drawable.guidance_slider);

        ImageView tabHintImageView = new ImageView(activity);
        RelativeLayout.LayoutParams tabHintParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tabHintParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        tabHintImageView.setLayoutParams(tabHintParams);

        new ViewListenerBinder(activity.tabBar, new DrawingCacheCallback(this, activity, tabHintImageView));
        new ViewListenerBinder(tabStrip, new StripGuidanceCallback(this, tabStrip, tabImageView, displayRectangle, arrowImageView));
        new ViewListenerBinder(favImageView, new ArrowGuidanceCallback(this, favImageView, favRect, favButton));

        // Children stack in the order they are added, so the fav image draws on top and the strip
        // still draws at the bottom.
        layout.addView(tabImageView);
        layout.addView(arrowImageView);
        layout.addView(tabHintImageView);
        layout.addView(favImageView);

        layout.setRetryCallback(new TabGuidanceDismissCallback(this, activity, layout));
    }
}
