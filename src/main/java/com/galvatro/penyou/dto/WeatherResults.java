package com.galvatro.penyou.dto;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * One city's weather: the city name and its list of days. Gson fills weatherDatas from the JSON
 * key weather_data rather than from the field name.
 */
public class WeatherResults implements Serializable {
	private static final long serialVersionUID = 377465547730455439L;
	private String currentCity;
	@SerializedName("weather_data")
	private List<WeatherData> weatherDatas;

	public String getCurrentCity() {
		return currentCity;
	}

	public List<WeatherData> getWeatherDatas() {
		return weatherDatas;
	}
}
