/*
 * Receives the reply of an article fetch and opens that article's detail screen with its title.
 */
package com.galvatro.penyou.ui.search.plantsearch;

import android.content.Context;

import com.galvatro.penyou.datasync.Navigator;
import com.galvatro.penyou.dto.ResponseEntity;
import com.galvatro.penyou.ui.callback.ResponseCallback;

/**
 * Opens the article that a plant page links to, once it has been fetched.
 */
class LinkedArticleCallback extends ResponseCallback {

	private final Context context;

	LinkedArticleCallback(Context context) {
		this.context = context;
	}

	@Override
	public void onResponse(ResponseEntity response) {
		// A failed reply, or one without an article, opens nothing and shows no message.
		if (response.isSuccess() && response.getArticle() != null) {
			Navigator.getInstance().openArticleDetail(context, response.getArticle(), true, response.getArticle().getTitle());
		}
	}
}
