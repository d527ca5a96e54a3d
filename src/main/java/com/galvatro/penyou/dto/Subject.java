package com.galvatro.penyou.dto;

import java.io.Serializable;

/**
 * Holds one subject that an Article points to: id, title, author name, digest, cover and highlight
 * flag. It has to be Serializable because a serialized Article carries its Subject along with it.
 */
public class Subject implements Serializable {
	private static final long serialVersionUID = 208524553037123627L;
	private String id;
	private String title;
	private String authorName;
	private String digest;
	private String cover;
	private boolean highlight;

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

	public String getAuthorName() {
		return authorName;
	}

	public void setAuthorName(String authorName) {
		this.authorName = authorName;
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

	/**
	 * False until set.
	 */
	public boolean isHighlight() {
		return highlight;
	}

	public void setHighlight(boolean highlight) {
		this.highlight = highlight;
	}
}
