/*
 * While tab index 1 is checked, shows the spirit button and passes that tab's pending-message flag
 * on to it. It then sends the tab bar's hide-message broadcast for index 1.
 */
package com.galvatro.penyou.ui.search;

import com.galvatro.penyou.view.UITabBar;

class SearchPlantFragmentNotifyRunnable implements Runnable {
	
	final SearchPlantFragment fragment;

	SearchPlantFragmentNotifyRunnable(SearchPlantFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.mainUi.tabBar.getCheckedIndex() == 1) {
            SpiritBtnBroadcastReceiver.sendShowCommand(fragment.getActivity());
            if (fragment.mainUi.tabBar.getMsgButton(1).hasMessage()) {
                SpiritBtnBroadcastReceiver.sendMessageCommand(fragment.getActivity());
            }
            // This is sent whether or not the tab had a message.
            UITabBar.MsgNotifyBroadcastReceiver.sendHideMessage(
            		fragment.getActivity(), 1);
        }		
	}

}
