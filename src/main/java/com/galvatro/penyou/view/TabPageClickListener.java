package com.galvatro.penyou.view;

import android.view.View;

class TabPageClickListener implements View.OnClickListener {
    final PagerSlidingTabStrip tabStrip;
    private final int i;

    TabPageClickListener(final PagerSlidingTabStrip tabStrip, int i) {
        this.tabStrip = tabStrip;
        this.i = i;
    }

    @Override
    public void onClick(View v) {
        // Selects page i of the pager.
        tabStrip.pager.setCurrentItem(i);
    }

}
