package com.galvatro.penyou.ui.search.plantsearch;

import com.galvatro.penyou.dto.ResponseEntity;
import com.galvatro.penyou.ui.callback.ResponseCallback;

import java.util.List;

/**
 * Hands the plant's photo URLs to the page; an album asked for with no photos shows the empty
 * view.
 */
class PlantImagesCallback extends ResponseCallback {

	private final PlantDetailPresenter presenter;
	private final boolean clickAlbum;
	private final boolean showProgress;

	PlantImagesCallback(PlantDetailPresenter presenter, boolean clickAlbum, boolean showProgress) {
		this.presenter = presenter;
		this.clickAlbum = clickAlbum;
		this.showProgress = showProgress;
	}

	@Override
	public void onResponse(ResponseEntity response) {
		if (showProgress) {
			presenter.view.setRefreshing(false);
		}
		List<String> images = response.getImages();
		if (images != null && images.size() > 0) {
			presenter.view.showImages(images, clickAlbum);
		} else if (clickAlbum) {
			presenter.view.setEmptyVisible(true);
		}
	}
}
