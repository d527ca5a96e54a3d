/*
 * Receives the chosen menu item, whether it is favorited, and its Article.
 */
package com.galvatro.penyou.ui.callback;

import android.view.MenuItem;

import com.galvatro.penyou.dto.Article;

public interface MenuActionListener {
	public void onMenuItemSelected(MenuItem item, boolean favorited,
			Article article);
}
