/*
 * Retry callback that InfoDetailMenuListener sets on the detail root layout; when the layout fires
 * it, the more menu is hidden through that listener's InfoDetailUI.
 */
package com.galvatro.penyou.ui.subject;

import com.galvatro.penyou.view.BaseRelativeLayout;

class MoreMenuCloseListener implements BaseRelativeLayout.RetryCallback {
    final InfoDetailMenuListener listener;

    MoreMenuCloseListener(InfoDetailMenuListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRetry() {
        listener.ui.hideMoreMenu();
    }
}
