/*
 * Abstract base for subject presenters, built on ApiHelper, that must handle a menu item for an
 * article and a favorite article, and load an article by id.
 */
package com.galvatro.penyou.ui.subject.contract;

import android.content.Context;
import android.view.MenuItem;

import com.galvatro.penyou.dto.Article;
import com.galvatro.penyou.sync.ApiHelper;
import com.galvatro.penyou.ui.callback.MenuActionListener;

public abstract class SubjectPresenter extends ApiHelper {

	public abstract void handleMenuItem(Context context, MenuItem item, Article article,
									  Article favoriteArticle, final MenuActionListener listener);
	public abstract Article loadArticle(Context context, String articleId);
}
