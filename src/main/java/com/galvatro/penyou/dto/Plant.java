/*
 * Holds one plant: its backend id, the plantCode that PlantDetailPresenter fetches photos with,
 * its names, cover and status. It also holds the local favourite flag and the time that flag last
 * changed. It is Serializable so plants can travel in intent extras.
 */
package com.galvatro.penyou.dto;

import com.galvatro.penyou.image.DateUtil;

import java.io.Serializable;
import java.util.Date;

public class Plant implements Serializable {
	private static final long serialVersionUID = 555200494606748983L;
	private String id;
	private String plantCode;
	private String name;
	private String latinName;
	private String alias;
	private String aliases;
	private String cover;
	private String status;
	private boolean favorite;
	private String updatedAt;

	/**
	 * Leaves every field null and favorite false, for code that fills a plant field by field.
	 */
	public Plant() {
	}

	/**
	 * Builds a plant with only a code and a name; the other fields stay null and favorite stays
	 * false.
	 */
	public Plant(String plantCode, String name) {
		this.plantCode = plantCode;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPlantCode() {
		return plantCode;
	}

	public void setPlantCode(String plantCode) {
		this.plantCode = plantCode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLatinName() {
		return latinName;
	}

	public void setLatinName(String latinName) {
		this.latinName = latinName;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getAliases() {
		return aliases;
	}

	public void setAliases(String aliases) {
		this.aliases = aliases;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public boolean isFavorite() {
		return favorite;
	}

	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}

	public String getUpdatedAt() {
		return updatedAt;
	}

	public void setUpdatedAt(String updatedAt) {
		this.updatedAt = updatedAt;
	}

	/**
	 * Sets the favourite flag and stamps updatedAt with the current time, so that favourites list
	 * newest first.
	 */
	public void setFavAndUpdated(boolean favorite) {
		this.favorite = favorite;
		// Uses the same fixed-width stamp as Article, so plant and article favourites both sort by
		// time with plain string comparison.
		this.updatedAt = DateUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss.SSS");
	}
}
