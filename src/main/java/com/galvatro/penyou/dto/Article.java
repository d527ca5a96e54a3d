/*
 * Holds one article as the backend describes it, along with the subject it belongs to and its
 * local favourite state. It is Serializable so whole articles can travel in intent extras. Its two
 * derived methods turn the raw release and update times into strings for the lists.
 */
package com.galvatro.penyou.dto;

import com.galvatro.penyou.image.DateUtil;

import java.io.Serializable;
import java.util.Date;

public class Article implements Serializable {
	/**
	 * Fixed, so serialized Articles keep matching this class even if its computed default would
	 * change.
	 */
	private static final long serialVersionUID = 155670462648394832L;
	private String id;
	private String title;
	private String digest;
	private String cover;
	private String url;
	private String type;
	private Subject subject;
	private String releaseTime;
	private String mainColor;
	private boolean favorite;
	private String updatedAt;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDigest() {
		return digest;
	}

	public void setDigest(String digest) {
		this.digest = digest;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Subject getSubject() {
		return subject;
	}

	public void setSubject(Subject subject) {
		this.subject = subject;
	}

	public String getReleaseTime() {
		return releaseTime;
	}

	public void setReleaseTime(String releaseTime) {
		this.releaseTime = releaseTime;
	}

	public String getMainColor() {
		return mainColor;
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
	 * The date part of releaseTime ("yyyy-MM-dd HH:mm:ss"), for the list rows.
	 */
	public String getReleaseTimeFormat() {
		// Null, or text under ten characters, is returned unchanged, so a short or missing time
		// never reaches substring.
		return releaseTime == null || releaseTime.length() < 10 ? releaseTime : releaseTime.substring(0, 10);
	}

	/**
	 * Sets the favourite flag and stamps updatedAt with the current time, so that favourites list
	 * newest first.
	 */
	public void setFavAndUpdated(boolean favorite) {
		this.favorite = favorite;
		// The pattern is fixed-width and zero-padded, so comparing two stamps as strings gives the
		// same order as comparing the times. The milliseconds separate changes made within the
		// same second. The time is in the device's default zone.
		this.updatedAt = DateUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss.SSS");
	}
}
