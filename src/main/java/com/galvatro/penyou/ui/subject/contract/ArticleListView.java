package com.galvatro.penyou.ui.subject.contract;

import com.galvatro.penyou.dto.Article;
import com.galvatro.penyou.ui.base.BaseView;

import java.util.List;

public interface ArticleListView extends BaseView{
	/**
	 * A first load, a refresh and a further page each have a separate callback: the first fills
	 * the list, a refresh puts newer articles in front and a further page goes after them.
	 */
	public void showNewArticles(List<Article> articles);
	public void showNewerArticles(List<Article> articles);
	public void showMoreArticles(List<Article> articles);
	public void showEmptyState();
	public void showNetworkError();
	public void showNoMoreArticles();
	public void showLoadMoreFailed();
}
