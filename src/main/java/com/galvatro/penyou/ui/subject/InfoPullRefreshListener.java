/*
 * Answers a pull-to-refresh gesture on the InfoFragment list by asking the fragment's presenter
 * for its subject's articles, unless a load is already running.
 */
package com.galvatro.penyou.ui.subject;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class InfoPullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final InfoFragment fragment;

    InfoPullRefreshListener(InfoFragment infoFragment) {
        this.fragment = infoFragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!fragment.isLoading()) {
            fragment.presenter.loadArticles(fragment.getActivity(), fragment.subject.getId(), fragment.adapter);
            fragment.showProgress();
        } else {
            // While a load is in progress the pull gesture is ended without sending a second
            // request.
            fragment.finishRefresh();
        }
    }
}
