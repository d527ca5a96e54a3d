/*
 * A horizontal radio-button tab bar built from parallel arrays of title and icon resource ids,
 * with badges on tabs driven by broadcasts. populate inflates one equally weighted button per
 * title, checks the initial tab and registers a receiver on the context; the owner later calls
 * unregisterReceiver to release it. The group's own checked-change callback is wrapped: it first
 * moves the tracked current button, then forwards to the listener given through
 * setOnCheckedChangeListener. MsgNotifyBroadcastReceiver turns show and hide broadcasts into badge
 * changes on the tab at the index sent.
 */
package com.galvatro.penyou.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.galvatro.penyou.R;
import com.galvatro.penyou.image.ViewUtil;

/**
 * 标签栏<br/>
 * 
 * setOnCheckedChangeListener 时，用getCheckedChangeListener获取RadioGroup.OnCheckedChangeListener<br/>
 * 用setCheckedIndex设置标签<br/>
 */
public class UITabBar extends RadioGroup {

	private int[] titleIds;

	private int[] iconIds;

	private RadioButton[] buttons;

	private RadioButton currentButton;

	private ColorStateList textColors;

	/**
	 * Holds the caller's listener; the overridden setOnCheckedChangeListener stores it here and
	 * never passes it to RadioGroup.
	 */
	OnCheckedChangeListener checkedChangeListener;

	private MsgNotifyBroadcastReceiver receiver;

	public UITabBar(Context context) {
		super(context);

		init(context, null);
	}

	/**
	 * style and defStyle are ignored, so this behaves like the one-argument constructor.
	 */
	public UITabBar(Context context, int style, int defStyle) {
		super(context);

		init(context, null);
	}

	public UITabBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		textColors = getResources().getColorStateList(
				R.drawable.selector_ui_tab_bar_text_color);

		setOrientation(LinearLayout.HORIZONTAL);

		// Calls super because the overridden setter only stores the listener. The wrapper expects
		// checkedId to belong to one of the populated buttons, because getButtonById returns null
		// for any other id.
		super.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				setCheckedButton(getButtonById(checkedId));

				if (checkedChangeListener != null) {
					checkedChangeListener.onCheckedChanged(group, checkedId);
				}
			}
		});
	}

	public int[] getTitleIds() {
		return titleIds;
	}

	public int[] getIconIds() {
		return iconIds;
	}

	public void setIconIds(int[] iconIds) {
		this.iconIds = iconIds;
	}

	public void setTitleIds(int[] titleIds) {
		this.titleIds = titleIds;
	}

	/**
	 * 配置标签栏。
	 * 
	 * @param titleIds
	 * @param iconIds
	 */
	public void populate(int[] titleIds, int[] iconIds, int initChecked) {
		// Titles and icons are read by the same index, so iconIds must be at least as long as
		// titleIds. New buttons are added after any existing children. initChecked may be -1 for
		// no tab or a valid index.
		setTitleIds(titleIds);
		setIconIds(iconIds);

		// 布局架设好

		buttons = new RadioButton[titleIds.length];

		for (int i = 0; i < titleIds.length; i++) {
			RadioButton button = (RadioButton) ViewUtil.inflateView(
					getContext(), R.layout.item_ui_tab_bar);

			button.setCompoundDrawablesWithIntrinsicBounds(null,
					getResources().getDrawable(iconIds[i]), null, null);
			button.setText(titleIds[i]);
			button.setTextColor(textColors);

			LinearLayout.LayoutParams p = new RadioGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			// Weight 1 on every button splits the leftover horizontal space equally among the
			// tabs.
			p.weight = 1;
			button.setLayoutParams(p);

			buttons[i] = button;

			addView(button);
		}

		setCheckedIndex(initChecked);

		// Registers with the context once. The owner must call unregisterReceiver to release it.
		registerReceiver();
	}

	/**
	 * Unchecks the previously tracked button before checking the new one, so currentButton always
	 * names the last button passed in.
	 */
	public void setCheckedButton(RadioButton checkedButton) {
		if (currentButton != null) {
			setButtonChecked(currentButton, false);
		}

		setButtonChecked(checkedButton, true);

		currentButton = checkedButton;
	}

	/**
	 * -1 leaves the check state unchanged; any other value must be a valid index into buttons.
	 */
	public void setCheckedIndex(int index) {
		if (index != -1) {
			setCheckedButton(buttons[index]);
		}
	}

	private void setButtonChecked(RadioButton button, boolean checked) {
		button.setChecked(checked);
	}

	/**
	 * Linear search by view id, returning -1 when no button matches. It needs populate to have
	 * run, because buttons is null until then.
	 */
	public int indexOfId(int id) {
		for (int i = 0; i < buttons.length; i++) {
			if (buttons[i].getId() == id) {
				return i;
			}
		}

		return -1;
	}

	public RadioButton getButtonById(int id) {
		int index = indexOfId(id);
		if (index != -1) {
			return buttons[index];
		} else {
			return null;
		}
	}

	/**
	 * Expects id to belong to a button, since getButtonById returns null otherwise.
	 */
	public String getTextById(int id) {
		return getButtonById(id).getText().toString();
	}

	/**
	 * Clamps index into range: with 4 buttons, 7 becomes 3 and -1 becomes 0. The cast requires the
	 * tab layout to inflate RadioMsgBtn instances.
	 */
	public RadioMsgBtn getMsgButton(int index) {
		if (index >= buttons.length) {
			index = buttons.length - 1;
		} else if (index < 0) {
			index = 0;
		}

		return (RadioMsgBtn) buttons[index];
	}

	/**
	 * Asks each button rather than using currentButton, and returns the first checked index or -1.
	 */
	public int getCheckedIndex() {
		for (int i = 0; i < buttons.length; i++) {
			if (buttons[i].isChecked()) {
				return i;
			}
		}

		return -1;
	}

	public OnCheckedChangeListener getCheckedChangeListener() {
		return checkedChangeListener;
	}

	@Override
	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.checkedChangeListener = listener;

	}

	private void registerReceiver() {
		// The null check makes repeated calls register only once.
		if (receiver == null) {
			IntentFilter filter = new IntentFilter();
			filter.setPriority(1000);
			filter.addAction(MsgNotifyBroadcastReceiver.ACTION);

			this.receiver = new MsgNotifyBroadcastReceiver(this);

			this.getContext().registerReceiver(receiver, filter);
		}
	}

	public void unregisterReceiver() {
		// Does nothing when no receiver is registered. Clearing the field lets a later populate
		// register again.
		if (receiver != null) {
			this.getContext().unregisterReceiver(receiver);
			receiver = null;
		}
	}

	public static class MsgNotifyBroadcastReceiver extends BroadcastReceiver {
		public static final String ACTION = "com.galvatro.penyou.view.UITabBar.MsgNotifyBroadcastReceiver";

		/**
		 * The type extra uses the action string as its key.
		 */
		public static final String EXTRA_TYPE = ACTION;
		public static final String EXTRA_INDEX = "index";

		public static final int TYPE_SHOW_MSG = 0x3;
		public static final int TYPE_HIDE_MSG = 0x4;

		private UITabBar tabBar;

		public MsgNotifyBroadcastReceiver(UITabBar tabBar) {
			this.tabBar = tabBar;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing index arrives as -1. getMsgButton clamps it to tab 0, but the checked-tab
			// comparison below still uses -1. Show is skipped for the currently checked tab, while
			// hide always clears the badge.
			int index = intent.getIntExtra(EXTRA_INDEX, -1);
			RadioMsgBtn button = tabBar.getMsgButton(index);

			int type = intent.getIntExtra(EXTRA_TYPE, 0);

			switch (type) {
			case TYPE_SHOW_MSG:
				if (tabBar.getCheckedIndex() != index) {
					button.setShowBadge(true);
				}

				break;

			case TYPE_HIDE_MSG:
				button.setShowBadge(false);

				break;

			default:
				break;
			}
		}

		public static void sendShowMessage(Context context, int index) {
			send(context, TYPE_SHOW_MSG, index);
		}

		public static void sendHideMessage(Context context, int index) {
			send(context, TYPE_HIDE_MSG, index);
		}

		/**
		 * Sends a normal broadcast carrying the action, type and index; any tab bar whose receiver
		 * is registered for ACTION receives it.
		 */
		private static void send(Context context, int type, int index) {
			Intent intent = new Intent();
			intent.setAction(ACTION);
			intent.putExtra(EXTRA_TYPE, type);

			intent.putExtra(EXTRA_INDEX, index);

			context.sendBroadcast(intent);
		}

	}
}
