/*
 * Carries one recommendation as three plain strings, a plant code, a rating and a heat value, kept
 * as text with no parsing or checks; every field stays null until it is set.
 */
package com.galvatro.penyou.dto;

import java.io.Serializable;

public class Recommendation implements Serializable {

	private static final long serialVersionUID = 1529458463722416889L;
	private String plantCode;
	private String rating;
	private String heat;
	
	
	public Recommendation() {
		super();
	}
	
	public String getPlantCode() {
		return plantCode;
	}
	public String getRating() {
		return rating;
	}
	public String getHeat() {
		return heat;
	}
	public void setPlantCode(String plantCode) {
		this.plantCode = plantCode;
	}
	public void setRating(String rating) {
		this.rating = rating;
	}
	public void setHeat(String heat) {
		this.heat = heat;
	}
	
}
