// Stand-in for the Umeng social SDK: signs in as this install and keeps what it shares.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;

import com.umeng.message.UmengRegistrar;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;

import java.util.HashMap;
import java.util.Map;

public class UMSocialService {

    private String shareContent;

    private UMediaObject shareMedia;

    private SocializeEntity lastPost;

    UMSocialService() {
    }

    public SocializeConfig getConfig() {
        return SocializeConfig.getSocializeConfig();
    }

    public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
        // Succeeds at once on the calling thread with no platform sign-in, and onError and
        // onCancel are never called, unlike the SDK.
        listener.onStart(platform);
        Bundle value = new Bundle();
        value.putString("uid", UmengRegistrar.getRegistrationId(context));
        listener.onComplete(value, platform);
    }

    public void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
        listener.onStart();
        Map<String, Object> info = new HashMap<String, Object>();
        info.put("uid", UmengRegistrar.getRegistrationId(context));
        info.put("platform", platform.toString());
        listener.onComplete(200, info);
    }

    public void setShareContent(String content) {
        shareContent = content;
    }

    public void setShareMedia(UMediaObject media) {
        shareMedia = media;
    }

    public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        listener.onStart();
        // Nothing is sent to the platform, unlike the SDK.
        lastPost = new SocializeEntity(platform, shareContent, shareMedia);
        listener.onComplete(platform, 200, lastPost);
    }

    public SocializeEntity getLastPost() {
        return lastPost;
    }
}
