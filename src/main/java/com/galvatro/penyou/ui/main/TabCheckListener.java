/*
 * Tab-change listener for MainUI that creates each tab's fragment the first time its tab is
 * checked. It adds the fragment to the container tagged with its index and records it in MainUI's
 * map. Then it shows the chosen tab and hides the others in one transaction.
 */
package com.galvatro.penyou.ui.main;

import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.galvatro.penyou.R;
import com.galvatro.penyou.ui.me.MeFragment;
import com.galvatro.penyou.ui.search.SearchPlantFragment;
import com.galvatro.penyou.ui.subject.InfoRootFragment;

/**
 * 主界面Tab切换监听，按需创建并显示对应fragment
 */
class TabCheckListener implements RadioGroup.OnCheckedChangeListener {

    final MainUI activity;

    TabCheckListener(MainUI activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Converts the checked radio id into a tab position from 0 to 2 used as the map key.
        int index = activity.tabBar.indexOfId(checkedId);

        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();

        // Example: the first check of tab 1 finds searchFragment null, creates it, stores it under
        // key 1 and adds it tagged "1"; later checks of tab 1 skip creation and only show it.
        switch (index) {
            case 0:
                if (activity.infoFragment == null) {
                    activity.infoFragment = new InfoRootFragment();
                    activity.fragments.put(index, activity.infoFragment);
                    transaction.add(R.id.activity_main_fragment_container, activity.infoFragment, String.valueOf(index));
                }
                break;
            case 1:
                if (activity.searchFragment == null) {
                    activity.searchFragment = new SearchPlantFragment();
                    activity.fragments.put(index, activity.searchFragment);
                    transaction.add(R.id.activity_main_fragment_container, activity.searchFragment, String.valueOf(index));
                }
                break;
            case 2:
                if (activity.meFragment == null) {
                    activity.meFragment = new MeFragment();
                    activity.fragments.put(index, activity.meFragment);
                    transaction.add(R.id.activity_main_fragment_container, activity.meFragment, String.valueOf(index));
                }
                break;
            // An index outside 0 to 2 creates nothing, and showFragment then hides every existing
            // fragment.
            default:
                break;
        }

        // The add and the show or hide steps share this transaction, so a new fragment appears
        // already visible.
        activity.showFragment(transaction, index);
        transaction.commit();
    }
}
