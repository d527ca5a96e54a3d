/*
 * Starts third-party login for QQ, Weixin and Sina through the Umeng UMSocialService passed in.
 * Each method first gives the SDK that platform's handler, then calls doOauthVerify with a
 * listener built from this manager, the context and the controller. The login result is handled in
 * that listener class.
 */
package com.galvatro.penyou.datasync;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

public class OauthManager {

    private static OauthManager instance;

    private OauthManager() {
    }

    public static OauthManager getInstance() {
        if (instance == null) {
            instance = new OauthManager();
        }

        return instance;
    }

    /**
     * The QQ handler takes an Activity, so context must be one; the handler is added to the SDK
     * before doOauthVerify runs.
     */
    public void oauthQq(Context context, UMSocialService controller) {

        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler((Activity) context, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        qqSsoHandler.addToSocialSDK();
        controller.doOauthVerify(context, SHARE_MEDIA.QQ, new QqAuthListener(this, context, controller));
    }

    public void oauthWeixin(Context context, UMSocialService controller) {

        UMWXHandler wxAuthHandler = new UMWXHandler(context, "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        wxAuthHandler.addToSocialSDK();
        controller.doOauthVerify(context, SHARE_MEDIA.WEIXIN, new WeixinAuthListener(this, context, controller));
    }

    public void oauthSina(Context context, UMSocialService controller) {

        // Sina sets its handler on the controller's config instead of calling addToSocialSDK.
        controller.getConfig().setSsoHandler(new SinaSsoHandler());
        controller.doOauthVerify(context, SHARE_MEDIA.SINA, new SinaAuthListener(this, context, controller));
    }


}
