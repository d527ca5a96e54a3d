/*
 * Bridges a request that returns codes to one that returns plants. Whatever arrives is turned into
 * a code list and passed, with plantsCallback, to PlantRepository.loadPlantList.
 */
package com.galvatro.penyou.ui.search.plantsearch;

import android.content.Context;

import com.galvatro.penyou.datasync.PlantRepository;
import com.galvatro.penyou.dto.Plant;
import com.galvatro.penyou.dto.SearchByShapeResult;
import com.galvatro.penyou.ui.callback.ValueCallback;

import java.util.Arrays;
import java.util.List;

/**
 * Looks plant codes up in the local plants. The codes come as a list or as the first code array
 * of a result map (recommendations in mode 0); null (a failed reply) is handed on as null.
 */
class PlantCodesCallback<T> extends ValueCallback<T> {

	private final Context context;
	private final ValueCallback<List<Plant>> plantsCallback;

	PlantCodesCallback(Context context, ValueCallback<List<Plant>> plantsCallback) {
		this.context = context;
		this.plantsCallback = plantsCallback;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onData(T data) {
		Object codes = data;
		if (codes instanceof SearchByShapeResult) {
			// Only the first value in the map's iteration order is used; its code array becomes a
			// fixed-size list.
			codes = Arrays.asList(((SearchByShapeResult) codes).getResultMap().values().iterator().next());
		}
		// Any data other than a SearchByShapeResult is passed on unchanged, as a List of String
		// codes.
		PlantRepository.getInstance().loadPlantList(context, (List<String>) codes, plantsCallback);
	}
}
