/*
 * Click handler for the Me screen's favorites rows. Each known view id opens the favorites list of
 * one type from the fragment's activity, and any other id does nothing.
 */
package com.galvatro.penyou.ui.me;

import android.view.View;

import com.galvatro.penyou.R;
import com.galvatro.penyou.datasync.Navigator;
import com.galvatro.penyou.ui.subject.FavoriteUI;

class MeClickListener implements View.OnClickListener {
	final MeFragment fragment;

	MeClickListener(MeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fragment_me_my_favorite_article: {
			// 我的关注资讯
			Navigator.getInstance().openFavorites(fragment.getActivity(), FavoriteUI.TYPE_ARTICLE);
			break;
		}
		case R.id.fragment_me_my_favorite_plant: {
			// 我的关注花草
			Navigator.getInstance().openFavorites(fragment.getActivity(), FavoriteUI.TYPE_PLANT);
			break;
		}
		}
	}
}
