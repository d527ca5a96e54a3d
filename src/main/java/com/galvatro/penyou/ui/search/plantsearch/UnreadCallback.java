package com.galvatro.penyou.ui.search.plantsearch;

import android.content.Context;

import com.galvatro.penyou.dto.SpiritUnreadMsgResponseEntity;
import com.galvatro.penyou.image.GsonUtil;
import com.galvatro.penyou.ui.callback.ResponseCallback;
import com.galvatro.penyou.ui.search.SpiritBtnBroadcastReceiver;
import com.galvatro.penyou.view.UITabBar;

import org.json.JSONObject;

/**
 * Unread spirit messages (a count other than "0") show the plant tab's badge and the floating
 * button's messages image, as a chat push does.
 */
class UnreadCallback extends ResponseCallback {

	private final Context context;

	UnreadCallback(Context context) {
		this.context = context;
	}

	@Override
	public void onJsonReady(JSONObject json) {
		if (json == null) {
			return;
		}
		String unread = GsonUtil.fromJson(json.toString(), SpiritUnreadMsgResponseEntity.class).getUnread();
		if (unread != null && !unread.equals("") && !unread.equals("0")) {
			SpiritBtnBroadcastReceiver.sendMessageCommand(context);
			UITabBar.MsgNotifyBroadcastReceiver.sendShowMessage(context, 1);
		}
	}
}
