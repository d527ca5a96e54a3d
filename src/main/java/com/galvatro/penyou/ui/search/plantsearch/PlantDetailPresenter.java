/*
 * Serves the plant page. loadDetail fetches photo URLs through ApiHelper and reports to
 * PlantImagesCallback. handleLink routes the page's custom links to Navigator or ApiHelper, and
 * two formatters build the share texts. A tap on the album link before any photos are loaded calls
 * loadDetail with clickAlbum set, so the album opens once the photos arrive.
 */
package com.galvatro.penyou.ui.search.plantsearch;

import android.content.Context;

import com.galvatro.penyou.datasync.Navigator;
import com.galvatro.penyou.dto.Plant;
import com.galvatro.penyou.sync.ApiHelper;
import com.galvatro.penyou.ui.search.view.SearchListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Plant page: the plant's photos, the links of its web page, and the texts for sharing it.
 */
public class PlantDetailPresenter {

	/**
	 * These are matched as prefixes, and the whole URL, param part included, is passed on.
	 */
	static final String PLANT_DETAIL_LINK = "penyou://action=plant-detail&param=";
	static final String ARTICLE_DETAIL_LINK = "penyou://action=article-detail&param=";
	static final String PLANT_ALBUM_LINK = "penyou://action=plant-album&param=";
	static final String PLANT_VIDEO_LINK = "penyou://action=plant-video&param=";

	final SearchListView view;

	public PlantDetailPresenter(SearchListView view) {
		this.view = view;
	}

	/**
	 * Fetches the plant's photo URLs; with clickAlbum the album opens once they are there.
	 */
	public void loadDetail(Context context, String plantCode, boolean clickAlbum, boolean showProgress) {
		if (showProgress) {
			view.setRefreshing(true);
		}
		// Both flags travel with the callback, which acts on them once the photo URLs arrive.
		ApiHelper.getInstance().fetchPlantImages(context, plantCode, new PlantImagesCallback(this, clickAlbum, showProgress));
	}

	/**
	 * Opens what a link of the plant page points to; false lets the page load any other URL.
	 */
	public boolean handleLink(Context context, String url, Plant plant, List<String> images, boolean needBack) {
		String backTitle = needBack ? plant.getName() : "";
		if (url.startsWith(PLANT_DETAIL_LINK)) {
			Navigator.getInstance().openPlantDetailFromUrl(context, url, backTitle);
		} else if (url.startsWith(ARTICLE_DETAIL_LINK)) {
			ApiHelper.getInstance().fetchArticleById(context, Navigator.getInstance().extractIdFromUrl(url),
					new LinkedArticleCallback(context));
		} else if (url.startsWith(PLANT_ALBUM_LINK)) {
			if (images != null && images.size() > 0) {
				// A copy of the list is passed, so later changes to images do not reach the album
				// screen.
				Navigator.getInstance().openLargerImages(context, new ArrayList<String>(images), 0);
			} else {
				loadDetail(context, plant.getPlantCode(), true, true);
			}
		} else if (url.startsWith(PLANT_VIDEO_LINK)) {
			Navigator.getInstance().openVideoFromUrl(context, url);
		} else {
			return false;
		}
		return true;
	}

	/**
	 * The share title: the name, and the latin name when there is one.
	 */
	public String formatTitle(Plant plant) {
		String latinName = plant.getLatinName();
		// Example: name Rose with latin name Rosa gives "Rose Rosa"; a null or empty latin name
		// gives just "Rose".
		return latinName == null || latinName.equals("") ? plant.getName() : plant.getName() + " " + latinName;
	}

	/**
	 * The share text: the plant's aliases.
	 */
	public String buildDetailText(Plant plant) {
		// Null aliases become an empty string, so the share text is never null.
		return plant.getAliases() == null ? "" : plant.getAliases();
	}
}
