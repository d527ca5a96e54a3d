/*
 * Retry action for an InfoRootFragment that asks its presenter to load the subject list again,
 * with the fragment's activity as context.
 */
package com.galvatro.penyou.ui.subject;

import com.galvatro.penyou.view.BaseRelativeLayout;

class InfoRootRetryListener extends BaseRelativeLayout.SimpleListener {
    final InfoRootFragment fragment;

    InfoRootRetryListener(InfoRootFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction() {
        fragment.presenter.loadSubjects(fragment.getActivity());
    }
}
