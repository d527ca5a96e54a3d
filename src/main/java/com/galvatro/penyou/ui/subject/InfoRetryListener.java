/*
 * Retry action for an InfoFragment: the root layout switches back to its content view, then the
 * fragment reloads its data.
 */
package com.galvatro.penyou.ui.subject;

import com.galvatro.penyou.view.BaseRelativeLayout;

class InfoRetryListener extends BaseRelativeLayout.SimpleListener {
    final InfoFragment fragment;

    InfoRetryListener(InfoFragment infoFragment) {
        this.fragment = infoFragment;
    }

    @Override
    public void onAction() {
        fragment.rootLayout.showContent();
        fragment.reloadData();
    }
}
