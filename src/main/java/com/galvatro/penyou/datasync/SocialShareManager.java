/*
 * Shares a ShareObject to Sina, Weixin friends, Weixin circle or Qzone through the Umeng
 * controller passed in. Each method registers the platform handler it needs, loads the content,
 * title, link and image into the controller, then calls postShare. postShare posts to the given
 * platform and reports the outcome through ShareResultListener. Every method adds the same suffix
 * string to the image URL through ImageUtils.appendUrlSuffix. The method called decides which
 * content class is built, while the platform argument decides where postShare sends it, so callers
 * must pass a matching pair.
 */
package com.galvatro.penyou.datasync;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.galvatro.penyou.dto.ShareObject;
import com.galvatro.penyou.image.ImageUtils;

public class SocialShareManager {

    private static SocialShareManager instance;

    private SocialShareManager() {
    }

    public static SocialShareManager getInstance() {
        if (instance == null) {
            instance = new SocialShareManager();
        }
        return instance;
    }

    public void shareToSina(Context context, UMSocialService controller, SHARE_MEDIA platform, ShareObject shareObject) {
        controller.getConfig().setSsoHandler(new SinaSsoHandler());
        // Sina gets plain text with no separate title: the content and URL are joined with no
        // separator, so "Hi" and "u" become "Hiu".
        controller.setShareContent(shareObject.getContent() + shareObject.getUrl());
        controller.setShareMedia(new UMImage(context, ImageUtils.appendUrlSuffix(shareObject.getImage(), "?imageMogr2/thumbnail/200x200>")));

        postShare(context, controller, platform);
    }

    public void shareToWeixinCircle(Context context, UMSocialService controller, SHARE_MEDIA platform, ShareObject shareObject) {
        UMWXHandler wxHandler = new UMWXHandler(context, "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");

        // This handler is marked for the circle before it is added to the SDK; shareToWeixin adds
        // a handler without that mark.
        wxHandler.setToCircle(true); // 设置微信朋友圈分享内容
        wxHandler.addToSocialSDK();

        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent(shareObject.getContent());
        circleMedia.setTitle(shareObject.getTitle());
        circleMedia.setShareImage(new UMImage(context, ImageUtils.appendUrlSuffix(shareObject.getImage(), "?imageMogr2/thumbnail/200x200>")));
        circleMedia.setTargetUrl(shareObject.getUrl());

        controller.setShareMedia(circleMedia);

        postShare(context, controller, platform);
    }

    /**
     * Fills the same fields as the circle share, but uses WeiXinShareContent and a handler that is
     * not set for the circle.
     */
    public void shareToWeixin(Context context, UMSocialService controller, SHARE_MEDIA platform, ShareObject shareObject) {
        UMWXHandler wxHandler = new UMWXHandler(context, "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        wxHandler.addToSocialSDK();

        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareContent(shareObject.getContent());
        weixinContent.setTitle(shareObject.getTitle());
        weixinContent.setTargetUrl(shareObject.getUrl());
        weixinContent.setShareImage(new UMImage(context, ImageUtils.appendUrlSuffix(shareObject.getImage(), "?imageMogr2/thumbnail/200x200>")));

        controller.setShareMedia(weixinContent);

        controller.setShareMedia(weixinContent);
        postShare(context, controller, platform);
    }

    public void shareToQzone(Context context, UMSocialService controller, SHARE_MEDIA platform, ShareObject shareObject) {
        // QZoneSsoHandler takes an Activity, so context must be one.
        QZoneSsoHandler qqZoneHandler = new QZoneSsoHandler((Activity) context, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        qqZoneHandler.addToSocialSDK();

        QZoneShareContent qqShareContent = new QZoneShareContent();
        qqShareContent.setShareContent(shareObject.getContent());
        qqShareContent.setTargetUrl(shareObject.getUrl());
        qqShareContent.setTitle(shareObject.getTitle());
        qqShareContent.setShareImage(new UMImage(context, ImageUtils.appendUrlSuffix(shareObject.getImage(), "?imageMogr2/thumbnail/200x200>")));

        controller.setShareMedia(qqShareContent);

        postShare(context, controller, platform);
    }

    /**
     * All four share methods end here; each post gets a new ShareResultListener that uses the same
     * context for its toasts.
     */
    private void postShare(Context context, UMSocialService controller, SHARE_MEDIA platform) {
        controller.postShare(context, platform, new ShareResultListener(this, context));
    }
}
