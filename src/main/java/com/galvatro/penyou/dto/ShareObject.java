package com.galvatro.penyou.dto;

/**
 * Bundles the four values a share needs, set once in the constructor and read through getters.
 * Unlike the other DTOs, it is not Serializable.
 */
public class ShareObject {
	private String title;
	private String content;
	private String url;
	private String image;

	public ShareObject(String title, String content, String url, String image) {
		this.title = title;
		this.content = content;
		this.url = url;
		this.image = image;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getUrl() {
		return url;
	}

	public String getImage() {
		return image;
	}
}
