/*
 * Keeps one lazily created Volley queue for the app and builds POST requests whose form fields
 * come from a map. ApiClient.post only builds a FormRequest; nothing is sent until send adds it to
 * the queue. The reply is parsed as one JSON object and handed to the JsonResponseListener, which
 * also receives errors.
 */
package com.galvatro.penyou.net;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * The app's one request queue, and the client that posts form parameters to the backend and
 * reads one JSON object back.
 */
public class RequestManager {

	private static RequestQueue requestQueue;

	public static synchronized RequestQueue getRequestQueue(Context context) {
		if (requestQueue == null) {
			// Uses the application context because the static queue outlives any activity.
			// synchronized stops two first callers from creating two queues.
			requestQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return requestQueue;
	}

	public static ApiClient getApiClient(Context context) {
		return new ApiClient(getRequestQueue(context));
	}

	public static class ApiClient {
		private final RequestQueue queue;

		ApiClient(RequestQueue queue) {
			this.queue = queue;
		}

		public FormRequest post(String url, Map<String, String> params, JsonResponseListener listener) {
			return new FormRequest(queue, url, params, listener);
		}
	}

	public static class FormRequest extends Request<JSONObject> {
		private final RequestQueue queue;
		private final Map<String, String> params;
		private final JsonResponseListener listener;

		FormRequest(RequestQueue queue, String url, Map<String, String> params, JsonResponseListener listener) {
			// The listener doubles as Volley's error listener, so network and parse failures reach
			// its onError.
			super(Method.POST, url, listener);
			this.queue = queue;
			this.params = params;
			this.listener = listener;
			// Caching is off, so every post goes to the network and is never answered from
			// Volley's cache.
			setShouldCache(false);
		}

		/**
		 * Puts the request on the queue.
		 */
		public FormRequest send() {
			queue.add(this);
			return this;
		}

		@Override
		protected Map<String, String> getParams() {
			// Volley form-encodes this map as the POST body.
			return params;
		}

		@Override
		protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
			try {
				// The charset comes from the Content-Type header, or UTF-8 if none is given. A
				// body that is not a JSON object becomes a ParseError and goes to onError.
				String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
				return Response.success(new JSONObject(text), HttpHeaderParser.parseCacheHeaders(response));
			} catch (UnsupportedEncodingException | JSONException e) {
				return Response.error(new ParseError(e));
			}
		}

		@Override
		protected void deliverResponse(JSONObject response) {
			listener.onResponse(response);
		}
	}
}
