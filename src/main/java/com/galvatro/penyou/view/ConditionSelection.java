package com.galvatro.penyou.view;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The ticked traits of the condition list, one per group (group position to trait id).
 */
class ConditionSelection {

	private final Map<Integer, Integer> selected = new TreeMap<Integer, Integer>();

	/**
	 * Ticks (in place of the group's earlier pick) or unticks the button's trait.
	 */
	void setChecked(PyRadioButton button, boolean checked) {
		if (checked) {
			selected.put(button.getGroupId(), (Integer) button.getTag());
		} else {
			selected.remove(button.getGroupId());
		}
		button.setChecked(checked);
	}

	/**
	 * A tap on a row: a ticked trait is unticked, any other is ticked in its group's place.
	 */
	void toggle(PyRadioButton button) {
		toggle(button.getGroupId(), (Integer) button.getTag());
		refresh(button);
	}

	void toggle(int groupPosition, int traitId) {
		Integer current = selected.get(groupPosition);
		if (current != null && current == traitId) {
			selected.remove(groupPosition);
		} else {
			selected.put(groupPosition, traitId);
		}
	}

	/**
	 * Shows on a (recycled) button whether its trait is ticked.
	 */
	boolean refresh(PyRadioButton button) {
		boolean checked = button.getTag() != null && button.getTag().equals(selected.get(button.getGroupId()));
		button.setChecked(checked);
		return checked;
	}

	List<Integer> getSelectedIds() {
		return new ArrayList<Integer>(selected.values());
	}

	void clear() {
		selected.clear();
	}
}
