package com.galvatro.penyou.ui.search.plantsearch;

import com.galvatro.penyou.ui.callback.LifecycleCallback;
import com.galvatro.penyou.ui.search.view.SearchPageView;

/**
 * One sync step of the plant tab. A sync that starts shows the loading prompt; done or not
 * needed, step 0 goes on to step 1 and step 1 shows the list; a failed reply offers the reload.
 */
class SyncStepCallback implements LifecycleCallback<Object> {

	private final SearchPageView view;
	private final int step;

	SyncStepCallback(SearchPageView view, int step) {
		this.view = view;
		this.step = step;
	}

	@Override
	public void onStart() {
		view.showLoading();
	}

	@Override
	public void onData(Object data) {
		next();
	}

	@Override
	public void onError() {
		next();
	}

	@Override
	public void onFinish() {
		view.showReload(true);
	}

	private void next() {
		if (step == 0) {
			view.loadUsages();
		} else {
			view.loadRecommendations(true);
		}
	}
}
