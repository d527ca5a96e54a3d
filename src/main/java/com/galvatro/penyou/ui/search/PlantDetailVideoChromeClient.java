/*
 * Puts web video into fullscreen by swapping the inner WebView in its parent for the view the
 * WebView supplies, then hides the navigation bar. The view and its callback are stored on the
 * screen for exitFullscreen.
 */
package com.galvatro.penyou.ui.search;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

import com.galvatro.penyou.R;

class PlantDetailVideoChromeClient extends WebChromeClient {
	
	final PlantDetailVideoUI ui;

	PlantDetailVideoChromeClient(PlantDetailVideoUI ui) {
		this.ui = ui;
	}

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // If a callback is already stored, this request only tells it to hide and clears it, and
        // the new view is not shown.
        if (ui.customViewCallback != null) {
            ui.customViewCallback.onCustomViewHidden();
            ui.customViewCallback = null;
        } else {
            ViewGroup parent = (ViewGroup) ui.innerWebView.getParent();
            parent.removeView(ui.innerWebView);
            parent.addView(view);
            ui.customView = view;
            ui.customViewCallback = callback;
            ui.navigationBar.setVisibility(View.GONE);
            ui.navigationBar.setBackgroundResource(R.color.black);
        }
    }

    @Override
    public void onHideCustomView() {
        // Leaving fullscreen is handled entirely by exitFullscreen.
        ui.exitFullscreen();
    }
}
