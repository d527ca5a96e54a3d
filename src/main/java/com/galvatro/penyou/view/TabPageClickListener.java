/*
 * Click handler for one tab of the strip that holds the position it was built with. A tab built
 * with position 2, for example, shows the pager's third page.
 */
package com.galvatro.penyou.view;

import android.view.View;

class TabPageClickListener implements View.OnClickListener {
    final PagerSlidingTabStrip tabStrip;
    private final int position;

    TabPageClickListener(final PagerSlidingTabStrip tabStrip, int position) {
        this.tabStrip = tabStrip;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Selects page position of the pager.
        tabStrip.pager.setCurrentItem(position);
    }

}
