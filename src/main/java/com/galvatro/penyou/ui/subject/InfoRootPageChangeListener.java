/*
 * Page-change listener bound to an InfoRootFragment; selecting a page does nothing, since
 * onPageSelected has an empty body.
 */
package com.galvatro.penyou.ui.subject;

import com.galvatro.penyou.ui.listener.PyOnPageChangeListener;

class InfoRootPageChangeListener extends PyOnPageChangeListener {
    final InfoRootFragment fragment;

    InfoRootPageChangeListener(InfoRootFragment infoRootFragment) {
        this.fragment = infoRootFragment;
    }

    @Override
    public void onPageSelected(int position) {
    }
}
