/*
 * Keeps the tab bar's record of the checked button in step with its radio group, then passes the
 * change to the owner's optional listener.
 */
package com.galvatro.penyou.view;

import android.widget.RadioGroup;

class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final UITabBar owner;

    TabCheckedListener(final UITabBar owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkId) {
        owner.setCheckedButton(owner.getButtonById(checkId));
        if (owner.checkedChangeListener != null) {
            owner.checkedChangeListener.onCheckedChanged(group, checkId);
        }
    }

}
