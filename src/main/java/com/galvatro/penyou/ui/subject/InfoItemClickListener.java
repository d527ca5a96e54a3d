/*
 * Handles taps on the article list of an InfoFragment by opening the tapped article's detail
 * screen through the Navigator.
 */
package com.galvatro.penyou.ui.subject;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.galvatro.penyou.datasync.Navigator;
import com.galvatro.penyou.dto.Article;

class InfoItemClickListener implements AdapterView.OnItemClickListener {
    final InfoFragment fragment;

    InfoItemClickListener(InfoFragment infoFragment) {
        this.fragment = infoFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Adapter adapter = parent.getAdapter();
        // Positions index the list's own adapter, whose items must be Article objects or the cast
        // throws.
        Article article = (Article) adapter.getItem(position);
        Navigator.getInstance().openArticleDetail(fragment.getActivity(), article, false, "");
    }
}
