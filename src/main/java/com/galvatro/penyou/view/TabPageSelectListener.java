/*
 * Works like TabPageClickListener: a click switches the strip's pager to the position given at
 * construction, such as index 0 for the first page.
 */
package com.galvatro.penyou.view;

import android.view.View;

class TabPageSelectListener implements View.OnClickListener {
    final PagerSlidingTabStrip tabStrip;
    private final int position;

    TabPageSelectListener(final PagerSlidingTabStrip tabStrip, int position) {
        this.tabStrip = tabStrip;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        tabStrip.pager.setCurrentItem(position);
    }

}
