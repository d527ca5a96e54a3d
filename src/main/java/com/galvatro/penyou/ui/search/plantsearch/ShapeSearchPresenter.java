package com.galvatro.penyou.ui.search.plantsearch;

import android.content.Context;

import com.galvatro.penyou.R;
import com.galvatro.penyou.datasync.PlantApi;
import com.galvatro.penyou.datasync.PlantRepository;
import com.galvatro.penyou.ui.search.SearchPlantFragment;
import com.galvatro.penyou.ui.search.view.ShapeSearchView;

import java.util.List;

/**
 * Shape (view type 0), succulent (1) and usage (2) search: the recommended plants first, then the
 * plants having every ticked trait, or the plants for the chosen usage.
 */
public class ShapeSearchPresenter {

	static final String SEARCH_TAG = "searchPlants";

	final ShapeSearchView view;
	private int viewType = -1;

	public ShapeSearchPresenter(ShapeSearchView view) {
		this.view = view;
	}

	public void loadRecommendation(Context context, int viewType) {
		this.viewType = viewType;
		String category;
		switch (viewType) {
		case 0:
			category = SearchPlantFragment.TYPE_SHAPE;
			break;
		case 1:
			category = SearchPlantFragment.TYPE_SUCCULENT;
			break;
		case 2:
			category = SearchPlantFragment.TYPE_USAGE;
			break;
		default:
			return;
		}
		view.showLoading();
		String label = context.getString(R.string.guess_u_like);
		PlantRepository.getInstance().searchByShape(context, label, category,
				RecommendPresenter.RECOMMENDATION_COUNT, viewType == 2 ? 1 : 0,
				new PlantCodesCallback<>(context, new ShapeResultsCallback(this, context, viewType == 2 ? null : label)),
				"getRecommendationPlants");
	}

	/**
	 * No ticked trait shows the recommendations again.
	 */
	public void searchByShape(Context context, List<Integer> keys) {
		if (keys.size() == 0) {
			loadRecommendation(context, viewType);
			return;
		}
		view.showLoading();
		PlantApi.getInstance().cancelRequests(context, SEARCH_TAG);
		PlantApi.getInstance().fetchTraitPlants(context, keys.toArray(), new TraitPlantsCallback(this, context), SEARCH_TAG);
	}

	public void searchByUsage(Context context, String keyword) {
		view.showLoading();
		PlantRepository.getInstance().fetchUsageCodes(context, keyword,
				new PlantCodesCallback<>(context, new ShapeResultsCallback(this, context, null)), SEARCH_TAG);
	}
}
