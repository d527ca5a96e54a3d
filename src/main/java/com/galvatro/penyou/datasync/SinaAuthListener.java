/*
 * Handles the SHARE_MEDIA.SINA sign-in started through OauthManager. Start, error and cancel
 * events are ignored, and completion counts as success only when the Bundle carries a non-empty
 * uid.
 */
package com.galvatro.penyou.datasync;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class SinaAuthListener implements SocializeListeners.UMAuthListener {

	final OauthManager owner;

	private final Context context;

	private final UMSocialService service;

	SinaAuthListener(OauthManager owner, Context context, UMSocialService service) {
		this.owner = owner;
		this.context = context;
		this.service = service;
	}

	@Override
	public void onStart(SHARE_MEDIA platform) {
	}

	@Override
	public void onError(SocializeException e, SHARE_MEDIA platform) {
	}

	@Override
	public void onComplete(Bundle value, SHARE_MEDIA platform) {
		// With a uid it shows a success toast and asks the UMSocialService for platform info,
		// which SinaDataListener handles. Without one it only shows a failure toast.
		if (value != null && !TextUtils.isEmpty(value.getString("uid"))) {
			Toast.makeText(this.context, "授权成功", Toast.LENGTH_SHORT).show();
			service.getPlatformInfo(context, SHARE_MEDIA.SINA, new SinaDataListener(this, context));
		} else {
			Toast.makeText(this.context, "授权失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onCancel(SHARE_MEDIA platform) {
	}

}
