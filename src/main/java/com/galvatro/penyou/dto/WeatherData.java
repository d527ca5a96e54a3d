package com.galvatro.penyou.dto;

import java.io.Serializable;

/**
 * One day's forecast as four strings, date, weather, wind and temperature, exposed through getters
 * only.
 */
public class WeatherData implements Serializable {
	private static final long serialVersionUID = 735314225693652953L;
	private String date;
	private String weather;
	private String wind;
	private String temperature;

	public String getDate() {
		return date;
	}

	public String getWeather() {
		return weather;
	}

	public String getWind() {
		return wind;
	}

	public String getTemperature() {
		return temperature;
	}
}
