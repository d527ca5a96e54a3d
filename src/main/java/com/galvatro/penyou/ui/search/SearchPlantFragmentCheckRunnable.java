/*
 * Sends SpiritBtnBroadcastReceiver's hide command when run, but only while the main tab bar has
 * index 1 checked.
 */
package com.galvatro.penyou.ui.search;

class SearchPlantFragmentCheckRunnable implements Runnable {
	
	final SearchPlantFragment fragment;

	SearchPlantFragmentCheckRunnable(SearchPlantFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.mainUi.tabBar.getCheckedIndex() == 1) {
            SpiritBtnBroadcastReceiver.sendHideCommand(fragment.getActivity());
        }
	}

}
