package com.galvatro.penyou.dto;

import java.io.Serializable;

/**
 * Holds one usage entry with its title, status, priority, type, icon, scene texts and linked
 * article id. Every field except articleId is a String, so numbers such as priority stay as text
 * here. articleId is a boxed Long and stays null until it is set, unlike a primitive long.
 */
public class Usage implements Serializable {
	private static final long serialVersionUID = 771908830000302584L;
	private String id;
	private String title;
	private String status;
	private String priority;
	private String parentId;
	private String type;
	private String icon;
	private String senceDepict;
	private String senceImages;
	private Long articleId;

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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getSenceDepict() {
		return senceDepict;
	}

	public void setSenceDepict(String senceDepict) {
		this.senceDepict = senceDepict;
	}

	public String getSenceImages() {
		return senceImages;
	}

	public void setSenceImages(String senceImages) {
		this.senceImages = senceImages;
	}

	/**
	 * May return null, and unboxing null into a long throws NullPointerException.
	 */
	public Long getArticleId() {
		return articleId;
	}

	public void setArticleId(Long articleId) {
		this.articleId = articleId;
	}
}
