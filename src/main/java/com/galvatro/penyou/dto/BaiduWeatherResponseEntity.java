/*
 * Wraps a weather reply: a status string and a list of per-city results, both read-only here.
 */
package com.galvatro.penyou.dto;

import java.io.Serializable;
import java.util.List;

public class BaiduWeatherResponseEntity implements Serializable {
	private static final long serialVersionUID = 582119671500466010L;
	private String status;
	private List<WeatherResults> results;

	public String getStatus() {
		return status;
	}

	public List<WeatherResults> getResults() {
		return results;
	}
}
