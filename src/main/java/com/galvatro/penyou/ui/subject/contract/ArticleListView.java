package com.galvatro.penyou.ui.subject.contract;

import com.galvatro.penyou.dto.Article;
import com.galvatro.penyou.ui.base.BaseView;

import java.util.List;

public interface ArticleListView extends BaseView{
	/**
	 * New, hot and recommended lists each have a separate callback, so one view can fill three
	 * sections independently.
	 */
	public void showNewArticles(List<Article> articles);
	public void showHotArticles(List<Article> articles);
	public void showRecommendArticles(List<Article> articles);
	public void showEmptyState();
	public void showNetworkError();
	public void showLoadingState();
	public void hideLoadingState();
}
