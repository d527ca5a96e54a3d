/*
 * Binds a list of Article records to rows showing title, date, digest and a cover image tinted
 * with the article's color. getView reuses rows through the holder kept in each row's tag and
 * records each row's cover view with its cover URL as the view's tag. loadVisibleImages later
 * walks those recorded views and loads covers only for the ones on screen. The list is replaced
 * with resetArticles or grown at either end with prependArticles and appendArticles.
 */
package com.galvatro.penyou.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.galvatro.penyou.R;
import com.galvatro.penyou.image.ImageUtils;
import com.galvatro.penyou.image.ResourceUtils;
import com.galvatro.penyou.image.ViewUtil;
import com.galvatro.penyou.dto.Article;
import com.galvatro.penyou.view.InfoListItemView;

import java.util.ArrayList;
import java.util.List;

public class PyInfoListBaseAdapter extends BaseAdapter {

	private Context context;
	private List<Article> articles;
	/**
	 * Grows with the number of rows the list inflates, not with the number of articles, since
	 * recycled rows bring back views already recorded.
	 */
	private List<ImageView> coverViews = new ArrayList<ImageView>();
	private boolean loadingMore;
	
	public PyInfoListBaseAdapter(Context context) {
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InfoListItemView viewHolder;
		if (convertView == null) {
			convertView = ViewUtil.inflateView(context, R.layout.item_info_list);
			viewHolder = ViewUtil.findView(convertView, R.id.item_info_list_InfoListItemView);
			convertView.setTag(viewHolder);
			// A row is inflated once and then recycled, so this check keeps its cover view from
			// being recorded twice.
			if (!coverViews.contains(viewHolder.getBackgroundImage())) {
				coverViews.add(viewHolder.getBackgroundImage());
			}
		} else {
			viewHolder = (InfoListItemView) convertView.getTag();
		}

		Article article = articles.get(position);
		viewHolder.setTitle(article.getTitle());
		viewHolder.setDate(article.getReleaseTimeFormat());
		viewHolder.setDigest(article.getDigest());
		viewHolder.hideSubject();
		// The cover URL kept in the tag is what loadVisibleImages passes back to the image loader
		// for this view.
		viewHolder.getBackgroundImage().setTag(article.getCover());
		String mainColor = article.getMainColor();
		if (mainColor != null) {
			// insert an alpha component in front of the RGB value
			mainColor = mainColor.replace("#", "#AF");
			// For "#336699" the string becomes "#AF336699", which parseColor reads as ARGB with
			// alpha 0xAF (175 of 255, about 69% opaque).
			viewHolder.getBackgroundImage().setBackgroundColor(Color.parseColor(mainColor));
		} else {
			viewHolder.getBackgroundImage().setBackgroundColor(ResourceUtils.color);
		}

		ImageUtils.displayImage(context, viewHolder.getBackgroundImage(), article.getCover(), null);
		ImageUtils.cancelLoadImage(viewHolder.getBackgroundImage());
		return convertView;
	}
	
	public void loadVisibleImages(ListView listView) {
		for (int i = 0; i < coverViews.size(); i++) {
			ImageView view = coverViews.get(i);
			ImageUtils.cancelLoadImage(view);
			// Every recorded view has its pending load cancelled, but only views currently shown
			// are loaded again from their tag.
			if (view.isShown()) {
				ImageUtils.displayImage(context, view, (String)view.getTag(), null);
			}
		}
		
	}

	@Override
	public int getCount() {
		return articles == null ? 0 : articles.size();
	}

	@Override
	public Object getItem(int position) {
		return articles == null ? null : articles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<Article> getArticles() {
		return articles;
	}

	public void setArticles(List<Article> articles) {
		this.articles = articles;
	}
	
	public void resetArticles(List<Article> articles) {
		setArticles(articles);
		notifyDataSetChanged();
	}
	
	public Article getFirstArticle() {
		return getArticle(0);
	}
	
	public Article getLastArticle() {
		// On an empty but non-null list this asks for index -1 and throws; getLastReleaseTime
		// checks hasArticles first.
		return articles == null ? null : getArticle(articles.size() - 1);
	}
	
	private Article getArticle(int position) {
		return articles == null ? null : articles.get(position);
	}
	
	public boolean hasArticles() {
		return articles != null && articles.size() != 0;
	}
	
	public String getFirstReleaseTime() {
		// An empty or null list yields "" here, while getLastReleaseTime yields null in the same
		// case.
		return hasArticles() ? getFirstArticle().getReleaseTime() : "";
	}
	
	public String getLastReleaseTime() {
		return hasArticles() ? getLastArticle().getReleaseTime() : null;
	}
	
	public void prependArticles(List<Article> articles) {
		// Requires a non-null, modifiable list to be set already; the new articles go in front in
		// their given order.
		this.articles.addAll(0, articles);
		notifyDataSetChanged();
	}
	
	public void appendArticles(List<Article> articles) {
		this.articles.addAll(articles);
		notifyDataSetChanged();
	}

	public boolean isLoadingMore() {
		return loadingMore;
	}

	public void setLoadingMore(boolean loadingMore) {
		this.loadingMore = loadingMore;
	}

}
