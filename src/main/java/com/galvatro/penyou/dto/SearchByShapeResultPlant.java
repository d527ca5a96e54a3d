/*
 * Groups a list of Plant objects under one type string; there is no constructor, so both fields
 * start null until their setters run.
 */
package com.galvatro.penyou.dto;

import java.io.Serializable;
import java.util.List;

public class SearchByShapeResultPlant implements Serializable {
	private static final long serialVersionUID = -1316024195789329129L;
	private String type;
	private List<Plant> plants;
	
	public String getType() {
		return type;
	}
	public List<Plant> getPlants() {
		return plants;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	public void setPlants(List<Plant> plants) {
		this.plants = plants;
	}
	
	
}
