/*
 * Adapts Volley's success and error callbacks to two abstract methods. The Volley entry points are
 * final, so subclasses handle replies only through onSuccess and onError.
 */
package com.galvatro.penyou.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Receives one backend reply: the JSON object on success, the Volley error otherwise.
 */
public abstract class JsonResponseListener implements Response.Listener<JSONObject>, Response.ErrorListener {

	public abstract void onSuccess(Object response);

	public abstract void onError(VolleyError error);

	@Override
	public final void onResponse(JSONObject response) {
		onSuccess(response);
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		onError(error);
	}
}
