/*
 * Connects a location fix to a weather lookup. The Volley queue is fetched once in the constructor
 * and reused. Each found location is saved under current_location as longitude,latitude before
 * fetchWeather runs, and WeatherLookupCallback turns the reply into the WeatherCallback result.
 */
package com.galvatro.penyou.sync;

import android.content.Context;
import android.location.Location;

import com.android.volley.RequestQueue;
import com.galvatro.penyou.datasync.LocationFinder;
import com.galvatro.penyou.image.PrefsUtils;
import com.galvatro.penyou.net.RequestManager;
import com.galvatro.penyou.ui.callback.WeatherCallback;

class LocationWeatherListener implements LocationFinder.LocationFoundCallback {
	final ApiHelper helper;

	private final Context context;
	private final WeatherCallback callback;
	private RequestQueue volleyQueue;

	LocationWeatherListener(ApiHelper apiHelper, Context context, WeatherCallback callback) {
		this.helper = apiHelper;
		this.context = context;
		this.callback = callback;
		volleyQueue = RequestManager.getRequestQueue(context);
	}

	@Override
	public void onLocationFound(Location location) {
		// A null location skips the request and reports onWeatherLoaded(null, null), the same
		// signal that failed lookups give.
		if (location != null) {
			PrefsUtils.putConfigString(context, "current_location", location.getLongitude() + "," + location.getLatitude());
			helper.fetchWeather(volleyQueue, location.getLongitude(), location.getLatitude(), new WeatherLookupCallback(this, callback, context));
		} else {
			callback.onWeatherLoaded(null, null);
		}
	}
}
