/*
 * Sends every link the detail page's WebView tries to load through the presenter's handleLink. Its
 * boolean result tells the WebView whether to skip loading the link itself.
 */
package com.galvatro.penyou.ui.search;

import android.content.Context;
import android.webkit.WebView;

import com.galvatro.penyou.view.PyWebViewClient;

class PlantDetailWebViewClient extends PyWebViewClient {
	
	final PlantDetailUI ui;

	PlantDetailWebViewClient(PlantDetailUI ui,
			Context context, boolean useLoadingVisible) {
		super(context, useLoadingVisible);
		this.ui = ui;
	}

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
    	return ui.presenter.handleLink(ui, url, ui.plant, ui.imageUrls, ui.needBack());
    }
}
