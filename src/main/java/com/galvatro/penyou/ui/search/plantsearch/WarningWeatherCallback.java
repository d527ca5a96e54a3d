package com.galvatro.penyou.ui.search.plantsearch;

import android.content.Context;

import com.galvatro.penyou.dto.WarningResponseEntity;
import com.galvatro.penyou.dto.WeatherData;
import com.galvatro.penyou.dto.WeatherResults;
import com.galvatro.penyou.image.GsonUtil;
import com.galvatro.penyou.sync.ApiHelper;
import com.galvatro.penyou.ui.callback.ResponseCallback;
import com.galvatro.penyou.ui.callback.WeatherCallback;

import org.json.JSONObject;

/**
 * Sends the local weather for warnings; the backend adds them to the spirit's messages, so any
 * warning means unread messages to show.
 */
class WarningWeatherCallback extends ResponseCallback implements WeatherCallback {

	private final RecommendPresenter presenter;
	private final Context context;

	WarningWeatherCallback(RecommendPresenter presenter, Context context) {
		this.presenter = presenter;
		this.context = context;
	}

	@Override
	public void onWeatherLoaded(WeatherResults weatherResult, WeatherData result) {
		if (weatherResult != null) {
			ApiHelper.getInstance().fetchWeatherWarnings(context, result, weatherResult, this);
		}
	}

	@Override
	public void onJsonReady(JSONObject json) {
		if (json != null) {
			WarningResponseEntity entity = GsonUtil.fromJson(json.toString(), WarningResponseEntity.class);
			if (entity.getWarnings() != null && entity.getWarnings().size() > 0) {
				presenter.checkUnread(context);
			}
		}
	}
}
