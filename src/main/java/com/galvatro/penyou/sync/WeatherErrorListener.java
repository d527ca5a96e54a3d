/*
 * Turns a failed weather request into handleResponse(null) and then onJsonReady(null), which
 * WeatherLookupCallback reports as onWeatherLoaded(null, null); onTextReady is not called.
 */
package com.galvatro.penyou.sync;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galvatro.penyou.ui.callback.ResponseCallback;

class WeatherErrorListener implements Response.ErrorListener {

	final ApiHelper helper;
	private final ResponseCallback callback;

	WeatherErrorListener(ApiHelper apiHelper, ResponseCallback callback) {
		this.helper = apiHelper;
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		callback.handleResponse(null);
		callback.onJsonReady(null);
	}
}
