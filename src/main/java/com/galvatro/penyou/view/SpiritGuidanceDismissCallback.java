/*
 * Closes the second-tab guidance. It stores "yes" under guidance_tab_2, which stops
 * GuidanceHelper.showTab2Guidance from showing the guidance again, then removes the overlay from
 * the window manager.
 */
package com.galvatro.penyou.view;

import com.galvatro.penyou.image.PrefsUtils;
import com.galvatro.penyou.ui.main.MainUI;

class SpiritGuidanceDismissCallback implements BaseRelativeLayout.RetryCallback {
    final SpiritGuidanceStep owner;
    private final MainUI activity;
    private final BaseRelativeLayout viewGroup;

    SpiritGuidanceDismissCallback(final SpiritGuidanceStep owner, MainUI activity, BaseRelativeLayout viewGroup) {
        this.owner = owner;
        this.activity = activity;
        this.viewGroup = viewGroup;
    }

    @Override
    public void onRetry() {
        PrefsUtils.putConfigString(activity, "guidance_tab_2", "yes");
        activity.getWindowManager().removeView(viewGroup);
    }
}
