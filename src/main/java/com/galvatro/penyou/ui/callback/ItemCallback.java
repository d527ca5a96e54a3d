/*
 * Listener told which LocationFinder was selected, passed in as poi.
 */
package com.galvatro.penyou.ui.callback;

import com.galvatro.penyou.datasync.LocationFinder;

public interface ItemCallback {
	public void onItemSelected(LocationFinder poi);
}
