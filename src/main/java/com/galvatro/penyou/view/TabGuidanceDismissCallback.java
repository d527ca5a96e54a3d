/*
 * Closes the tab guidance. It stores "yes" under guidance_tab_1, which stops
 * GuidanceHelper.showStripGuidance from showing the guidance again, then removes the overlay
 * layout from the activity's window manager.
 */
package com.galvatro.penyou.view;

import com.galvatro.penyou.image.PrefsUtils;
import com.galvatro.penyou.ui.main.MainUI;

class TabGuidanceDismissCallback implements BaseRelativeLayout.RetryCallback {
    final TabGuidanceStep owner;
    private final MainUI activity;
    private final BaseRelativeLayout layout;

    TabGuidanceDismissCallback(final TabGuidanceStep owner, MainUI activity, BaseRelativeLayout layout) {
        this.owner = owner;
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onRetry() {
        PrefsUtils.putConfigString(activity, "guidance_tab_1", "yes");
        activity.getWindowManager().removeView(layout);
    }
}
