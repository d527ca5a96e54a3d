/*
 * Drives the name search screen. loadRecommendations fetches codes, PlantCodesCallback turns them
 * into plants, and NameRecommendationsCallback caches and shows them. searchByName instead
 * searches the local plants synchronously and shows the matches at once.
 */
package com.galvatro.penyou.ui.search.plantsearch;

import android.content.Context;

import com.galvatro.penyou.R;
import com.galvatro.penyou.datasync.PlantRepository;
import com.galvatro.penyou.dto.Plant;
import com.galvatro.penyou.ui.search.SearchPlantFragment;
import com.galvatro.penyou.ui.search.view.SearchResultView;

import java.util.List;

/**
 * Name search: the recommended plants first, then the local plants whose name, aliases or latin
 * name hold the keyword.
 */
public class NameSearchPresenter {

	final SearchResultView view;
	/**
	 * Null until the first successful recommendation load. A failed load leaves it null, so the
	 * next blank keyword requests the recommendations again.
	 */
	List<Plant> recommendations;

	public NameSearchPresenter(SearchResultView view) {
		this.view = view;
	}

	public void loadRecommendations(Context context) {
		PlantRepository.getInstance().searchByShape(context, "", SearchPlantFragment.TYPE_NAME,
				RecommendPresenter.RECOMMENDATION_COUNT, 1,
				new PlantCodesCallback<>(context, new NameRecommendationsCallback(this, context)),
				"getRecommendationPlants");
	}

	/**
	 * A blank keyword shows the recommendations again.
	 */
	public void searchByName(Context context, String keyword) {
		// Text of only whitespace counts as blank.
		if (keyword.trim().equals("")) {
			if (recommendations != null) {
				view.showPlantList(recommendations);
			} else {
				loadRecommendations(context);
			}
			return;
		}
		// A late recommendation reply must not cover the matches.
		PlantRepository.getInstance().cancelRecommendations(context);
		List<Plant> plants = PlantRepository.getInstance().searchPlants(context, keyword);
		view.showPlantList(plants);
		// An empty result still replaces the list, and the error text is then shown over it.
		if (plants.size() == 0) {
			view.showError(context.getString(R.string.no_search_result));
		}
	}
}
