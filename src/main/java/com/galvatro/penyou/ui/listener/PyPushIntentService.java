/*
 * Push service that turns each incoming message into a system notification. It parses the message
 * body as JSON, records a click for it and reads the custom field as a PushCustomShow. A "chat"
 * push goes straight to SpiritUI when the app has run in this process. It goes through SplashUI
 * with a flag when no screen has resumed yet. It is dropped when SpiritUI is already in front. Any
 * failure is logged and no notification is shown.
 */
package com.galvatro.penyou.ui.listener;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.umeng.message.UTrack;
import com.umeng.message.UmengBaseIntentService;
import com.umeng.message.entity.UMessage;
import com.galvatro.penyou.R;
import com.galvatro.penyou.image.ChannelHolder;
import com.galvatro.penyou.image.GsonUtil;
import com.galvatro.penyou.dto.PushCustomShow;
import com.galvatro.penyou.ui.main.SplashUI;
import com.galvatro.penyou.ui.me.SpiritUI;
import com.galvatro.penyou.ui.search.SpiritBtnBroadcastReceiver;
import com.galvatro.penyou.view.UITabBar;

import org.json.JSONObject;

/**
 * 推送基准类
 */
public class PyPushIntentService extends UmengBaseIntentService
{
	private static final String TAG = PyPushIntentService.class.getName();

	@Override
	protected void onMessage(final Context context, Intent intent)
	{
		super.onMessage(context, intent);
		try
		{
			String message = intent.getStringExtra("body");
			JSONObject bodyJson = new JSONObject(message);
			UMessage msg = new UMessage(bodyJson);
			UTrack.getInstance(context).trackMsgClick(msg);

			// SplashUI opens the app unless a chat push picks another screen below.
			Intent notifyIntent = new Intent(context, SplashUI.class);

			// An empty channel means no base activity has resumed in this process yet, since they
			// always write a non-empty name.
			boolean firstRun = ChannelHolder.getChannel().equals("");

			// If custom is not a show descriptor, customShow is null and the notification keeps
			// the SplashUI target.
			PushCustomShow customShow = GsonUtil.fromJson(msg.custom, PushCustomShow.class);

			NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			Notification notification = new Notification();
			notification.icon = R.drawable.ic_launcher;
			notification.tickerText = msg.title;
			// Auto-cancel removes the notification once the user taps it.
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notification.defaults = Notification.DEFAULT_SOUND;
			Log.v("push custom: ", msg.custom);
			if(customShow != null)
			{
				if("chat".equals(customShow.getShow()))
				{
					// Equal only while SpiritUI is resumed; when paused its channel carries the
					// "_onPause" suffix, so a notification is still posted.
					if(!ChannelHolder.getChannel().equals(SpiritUI.class.getName()))
					{
						if(firstRun)
						{
							// 当应用没有启动，跳转到SplashUI，由其启动MainUI
							notifyIntent.setClass(context, SplashUI.class);
							// SplashUI copies this extra into the MainUI intent, which then
							// decides whether to open the spirit screen.
							notifyIntent.putExtra("isGoSpiritUI", true);
						}
						else
						{
							// 当应用在运行，直接跳转到SpiritUI
							notifyIntent.setClass(context, SpiritUI.class);
							notifyIntent.putExtra("navigation_back_text", context.getResources().getString(R.string.back));
							notifyIntent.putExtra("navigation_title_text", context.getResources().getString(R.string.me_spirit));
							// While the app runs, these broadcasts let the spirit button and the
							// tab bar show the new message before the user taps anything.
							SpiritBtnBroadcastReceiver.sendMessageCommand(context);
							UITabBar.MsgNotifyBroadcastReceiver.sendShowMessage(context, 1);
						}
					}
					else
					{
						// 当前面为精灵对话界面，则不跳转
						return;
					}
				}
				else
				{
					notifyIntent.setClass(context, SplashUI.class);
				}
			}

			// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and swaps in the
			// newest extras, so an older notification's tap follows the latest push.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.setLatestEventInfo(context, msg.title, msg.text, pendingIntent);
			// A fixed id means each push replaces the previous notification instead of stacking a
			// new one.
			notificationManager.notify(R.string.me_spirit, notification);

		}
		catch (Exception e)
		{
			// Catches malformed JSON and any other failure above, so a bad push is only logged.
			com.umeng.common.message.Log.e(TAG, e.getMessage());
		}
	}
}
