/*
 * Turns the weather JSON into the first city result and that result's first WeatherData for the
 * WeatherCallback, and saves the city name under current_city. Null JSON, a parse that gives null,
 * or any status other than success all end in onWeatherLoaded(null, null). Callers therefore get a
 * single failure signal.
 */
package com.galvatro.penyou.sync;

import android.content.Context;

import com.galvatro.penyou.image.GsonUtil;
import com.galvatro.penyou.image.PrefsUtils;
import com.galvatro.penyou.dto.BaiduWeatherResponseEntity;
import com.galvatro.penyou.dto.WeatherData;
import com.galvatro.penyou.dto.WeatherResults;
import com.galvatro.penyou.ui.callback.ResponseCallback;
import com.galvatro.penyou.ui.callback.WeatherCallback;

import org.json.JSONObject;

class WeatherLookupCallback extends ResponseCallback {

	final LocationWeatherListener parent;
	private final WeatherCallback callback;
	private final Context context;

	WeatherLookupCallback(LocationWeatherListener locationWeatherListener, WeatherCallback callback, Context context) {
		this.parent = locationWeatherListener;
		this.callback = callback;
		this.context = context;
	}

	@Override
	public void onJsonReady(JSONObject json) {
		if (json == null) {
			callback.onWeatherLoaded(null, null);
			return;
		}

		BaiduWeatherResponseEntity r = GsonUtil.fromJson(json.toString(), BaiduWeatherResponseEntity.class);
		if (r == null || !"success".equals(r.getStatus())) {
			callback.onWeatherLoaded(null, null);
			return;
		}

		// Only the first result and its first data entry are used; any later entries in the
		// response are ignored.
		WeatherResults results = r.getResults().get(0);
		WeatherData data = results.getWeatherDatas().get(0);
		PrefsUtils.putConfigString(context, "current_city", results.getCurrentCity());
		callback.onWeatherLoaded(results, data);
	}
}
