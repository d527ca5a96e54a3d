/*
 * Passes a postApi JSON response on to a ResponseCallback. On success it delivers the same body
 * three times, in this order: handleResponse with the text, onJsonReady with the object, then
 * onTextReady with the text. On a network error all three get null, so success and failure reach
 * the same methods. With a null callback, both paths do nothing.
 */
package com.galvatro.penyou.sync;

import com.android.volley.VolleyError;
import com.galvatro.penyou.net.JsonResponseListener;
import com.galvatro.penyou.ui.callback.ResponseCallback;

import org.json.JSONObject;

class ArticleCallback extends JsonResponseListener {
	final ApiHelper helper;

	private final ResponseCallback callback;

	ArticleCallback(ApiHelper apiHelper, ResponseCallback callback) {
		helper = apiHelper;
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object response) {
		handleResponse((JSONObject) response);
	}

	public void handleResponse(JSONObject response) {
		if (callback != null) {
			callback.handleResponse(response.toString());
			callback.onJsonReady(response);
			callback.onTextReady(response == null ? null : response.toString());
		}
	}

	@Override
	public void onError(VolleyError error) {
		if (callback != null) {
			callback.handleResponse(null);
			callback.onJsonReady(null);
			callback.onTextReady(null);
		}
	}
}
