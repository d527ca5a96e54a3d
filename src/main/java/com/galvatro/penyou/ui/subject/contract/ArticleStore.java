package com.galvatro.penyou.ui.subject.contract;

import android.view.Menu;

/**
 * A SubjectPresenter that also keeps an options menu's icons visible.
 */
public abstract class ArticleStore extends SubjectPresenter {

	public void updateMenu(int menuId, Menu menu) {
		forceMenuIconsVisible(menuId, menu);
	}
}
