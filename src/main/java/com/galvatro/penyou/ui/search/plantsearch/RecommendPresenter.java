package com.galvatro.penyou.ui.search.plantsearch;

import android.content.Context;

import com.galvatro.penyou.datasync.LocationFinder;
import com.galvatro.penyou.datasync.PlantRepository;
import com.galvatro.penyou.sync.ApiHelper;
import com.galvatro.penyou.ui.search.view.SearchPageView;

/**
 * Plant tab: syncs plants (step 0) then usages (step 1), lists the recommended plants, and checks
 * the spirit's unread messages and the weather.
 */
public class RecommendPresenter {

	static final int RECOMMENDATION_COUNT = 20;

	final SearchPageView view;

	public RecommendPresenter(SearchPageView view) {
		this.view = view;
	}

	public void loadPlants(Context context, int step) {
		if (step == 0) {
			PlantRepository.getInstance().ensurePlantsSynced(context, new SyncStepCallback(view, step));
		} else {
			PlantRepository.getInstance().ensureUsagesSynced(context, new SyncStepCallback(view, step));
		}
	}

	public void loadRecommendations(Context context) {
		PlantRepository.getInstance().searchByShape(context, "", "", RECOMMENDATION_COUNT, 1,
				new PlantCodesCallback<>(context, new PlantsCallback(view)), "getRecommendationPlants");
	}

	public void checkUnread(Context context) {
		ApiHelper.getInstance().fetchUnreadMessages(context, new UnreadCallback(context));
	}

	public LocationFinder loadWeather(Context context) {
		return ApiHelper.getInstance().requestLocationWeather(context, new WarningWeatherCallback(this, context));
	}
}
