package com.galvatro.penyou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * A trait's tick box in the condition list. It takes no taps itself: the row's tap goes to the
 * list, which toggles the trait through the condition selection.
 */
public class PyRadioButton extends RadioButton {

	private int groupId;
	private int itemId;

	public PyRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(false);
		setFocusable(false);
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public int getItemId() {
		return itemId;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public void setLabel(String label) {
		setText(label);
	}
}
