/*
 * Fixes the text encoding of a weather reply, then passes it on both as text and as a new
 * JSONObject.
 */
package com.galvatro.penyou.sync;

import com.android.volley.Response;
import com.galvatro.penyou.ui.callback.ResponseCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

class WeatherSuccessListener implements Response.Listener<JSONObject> {

	final ApiHelper helper;
	private final ResponseCallback callback;

	WeatherSuccessListener(ApiHelper apiHelper, ResponseCallback callback) {
		this.helper = apiHelper;
		this.callback = callback;
	}

	@Override
	public void onResponse(JSONObject response) {

		try {
			Pattern pat = Pattern.compile("[\u4e00-\u9fa5]");
			Matcher matcher = pat.matcher(response.toString());
			String text = matcher.find() ? response.toString()
					: new String(response.toString().getBytes("ISO8859-1"), "UTF-8");
			callback.handleResponse(text);
			callback.onJsonReady(new JSONObject(text));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
