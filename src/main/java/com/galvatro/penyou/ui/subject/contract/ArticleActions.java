/*
 * Declares the calls for opening an article and for loading infos after an until value.
 */
package com.galvatro.penyou.ui.subject.contract;

import android.content.Context;

import com.galvatro.penyou.dto.Article;

public interface ArticleActions {
	public void openArticle(Context context, Article article, boolean isHot);
	public void loadInfos(Context context, String id, String until);
}
