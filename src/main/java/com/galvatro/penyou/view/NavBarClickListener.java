/*
 * Routes clicks on the navigation bar's three containers to the owner's listeners: left goes to
 * backListener, center to centerListener and right to rightListener.
 */
package com.galvatro.penyou.view;

import android.view.View;

import com.galvatro.penyou.R;

class NavBarClickListener implements View.OnClickListener {
    final UINavigationBar owner;

    NavBarClickListener(final UINavigationBar owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Each listener is optional. A container without a listener, or a view with any other id,
        // is ignored.
        switch (v.getId()) {
            case R.id.view_ui_navigation_bar_left_container:
                if (owner.backListener != null) {
                    owner.backListener.onClick(v);
                }
                break;
            case R.id.view_ui_navigation_bar_center_container:
                if (owner.centerListener != null) {
                    owner.centerListener.onClick(v);
                }
                break;
            case R.id.view_ui_navigation_bar_right_container:
                if (owner.rightListener != null) {
                    owner.rightListener.onClick(v);
                }
                break;
        }
    }

}
