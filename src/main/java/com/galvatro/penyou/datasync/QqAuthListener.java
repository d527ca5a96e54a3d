/*
 * Reacts to a QQ sign-in started through OauthManager. Each auth event shows a short toast. A
 * completed authorization then asks the UMSocialService for the QQ user's platform info, which
 * QqDataListener handles.
 */
package com.galvatro.penyou.datasync;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class QqAuthListener implements SocializeListeners.UMAuthListener {

	final OauthManager owner;

	private final Context context;

	private final UMSocialService service;

	QqAuthListener(OauthManager owner, Context context, UMSocialService service) {
		this.owner = owner;
		this.context = context;
		this.service = service;
	}

	@Override
	public void onStart(SHARE_MEDIA platform) {
		Toast.makeText(context, "授权开始", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onError(SocializeException e, SHARE_MEDIA platform) {
		Toast.makeText(context, "授权错误", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onComplete(Bundle value, SHARE_MEDIA platform) {
		Toast.makeText(context, "授权完成", Toast.LENGTH_SHORT).show();
		// Platform info is requested on every onComplete without looking at the returned Bundle,
		// whereas SinaAuthListener checks for a uid first.
		service.getPlatformInfo(context, SHARE_MEDIA.QQ,
				new QqDataListener(this, context));
	}

	@Override
	public void onCancel(SHARE_MEDIA platform) {
		Toast.makeText(context, "授权取消", Toast.LENGTH_SHORT).show();
	}

}
