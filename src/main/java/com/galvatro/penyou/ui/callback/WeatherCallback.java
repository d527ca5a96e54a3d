/*
 * Receives both loaded weather objects, a WeatherResults and a WeatherData, in one call.
 */
package com.galvatro.penyou.ui.callback;

import com.galvatro.penyou.dto.WeatherData;
import com.galvatro.penyou.dto.WeatherResults;

public interface WeatherCallback {
	public void onWeatherLoaded(WeatherResults weatherResult, WeatherData result);
}
