/*
 * Receives the Sina user info requested by SinaAuthListener and logs it under the TestData tag.
 * When status is 200 and the map is non-null, every entry is logged as a key=value line; otherwise
 * only the status code is logged.
 */
package com.galvatro.penyou.datasync;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

class SinaDataListener implements SocializeListeners.UMDataListener {

	final SinaAuthListener owner;

	private final Context context;

	SinaDataListener(SinaAuthListener owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void onStart() {
		// Unlike SinaAuthListener, whose start event is empty, this start event shows a toast.
		Toast.makeText(context, "获取平台数据开始...", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onComplete(int status, Map<String, Object> info) {
		if (status == 200 && info != null) {
			StringBuilder builder = new StringBuilder();
			Set keys = info.keySet();
			for (Iterator iterator = keys.iterator(); iterator.hasNext();) {
				String key = (String) iterator.next();
				builder.append(key + "=" + info.get(key).toString() + "\r\n");
			}
			Log.d("TestData", builder.toString());
		} else {
			Log.d("TestData", "发生错误：" + status);
		}
	}

}
