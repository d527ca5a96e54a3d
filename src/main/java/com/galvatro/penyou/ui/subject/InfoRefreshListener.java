/*
 * Footer retry after a failed load-more: it requests the next page again, removes itself from the
 * footer, and sets hasData back to true.
 */
package com.galvatro.penyou.ui.subject;

import com.galvatro.penyou.view.WarnView;

class InfoRefreshListener implements WarnView.OnRetryListener {
    final InfoFragment fragment;

    InfoRefreshListener(InfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.loadArticles();
        fragment.footerWarn.clearListener();
        fragment.setHasData(true);
    }
}
