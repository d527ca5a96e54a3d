/*
 * Parsed reply shared by every backend call. success tells whether the call worked. Any field the
 * reply did not fill keeps its Java default: null for lists and article, false for success.
 * Callers must check success and null before reading, as LinkedArticleCallback does with the
 * article.
 */
package com.galvatro.penyou.dto;

import java.io.Serializable;
import java.util.List;

/**
 * The reply of every backend call; each call fills the fields it answers.
 */
public class ResponseEntity implements Serializable {
	private static final long serialVersionUID = 347530151542738677L;
	private boolean success;
	private String since;
	private List<Plant> plants;
	private List<Usage> usages;
	private List<Subject> subjects;
	private List<Article> articles;
	private Article article;
	private List<Info> infos;
	private List<Recommendation> recommendations;
	private List<String> images;

	public boolean isSuccess() {
		return success;
	}

	/**
	 * The only setter, so success is the one field outside code can change.
	 */
	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getSince() {
		return since;
	}

	public List<Plant> getPlants() {
		return plants;
	}

	public List<Usage> getUsages() {
		return usages;
	}

	public List<Subject> getSubjects() {
		return subjects;
	}

	public List<Article> getArticles() {
		return articles;
	}

	public Article getArticle() {
		return article;
	}

	public List<Info> getInfos() {
		return infos;
	}

	public List<Recommendation> getRecommendations() {
		return recommendations;
	}

	public List<String> getImages() {
		return images;
	}
}
