/*
 * Two helpers for ExpandableListView: one hides the group arrow, the other opens groups 0 through
 * groupCount minus one.
 */
package com.galvatro.penyou.image;

import android.widget.ExpandableListView;

public class ExpandableListUtil {

	public static void disableGroupIndicator(ExpandableListView listView) {
		listView.setGroupIndicator(null);
	}

	/**
	 * Expands every group.
	 */
	public static void expandAll(ExpandableListView listView, int groupCount) {
		for (int i = 0; i < groupCount; i++) {
			listView.expandGroup(i);
		}
	}
}
