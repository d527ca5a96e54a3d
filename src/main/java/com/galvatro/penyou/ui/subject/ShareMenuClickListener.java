/*
 * Handles taps on the article detail's more menu: the favorite button toggles the stored favorite,
 * the share buttons send the article to the chosen social service, and every tap, including
 * cancel, closes the menu afterwards.
 */
package com.galvatro.penyou.ui.subject;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.galvatro.penyou.R;
import com.galvatro.penyou.datasync.ContentService;
import com.galvatro.penyou.datasync.SocialShareManager;
import com.galvatro.penyou.dto.ShareObject;
import com.galvatro.penyou.image.ToastUtil;

class ShareMenuClickListener implements View.OnClickListener {
    final InfoDetailUI ui;

    ShareMenuClickListener(InfoDetailUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_menu_favorite_btn:
                // The toast is picked from the state read when the menu opened, before the toggle
                // runs, so it names the new state: an already favorited article shows the cancel
                // message.
                if (ui.favoriteArticle != null && ui.favoriteArticle.isFavorite()) {
                    ToastUtil.showToast(ui.asContext(), R.string.menu_item_info_collect_calcel);
                } else {
                    ToastUtil.showToast(ui.asContext(), R.string.menu_item_info_collect_success);
                }
                // favoriteArticle is not updated here; InfoDetailMenuListener reads it again on
                // the next open.
                ContentService.getInstance().toggleFavorite(ui.asContext(), ui.article);
                break;
            case R.id.share_menu_send_btn:  // 微信聊天
                SocialShareManager.getInstance().shareToWeixin(ui.asContext(), ui.socialService, SHARE_MEDIA.WEIXIN, ui.shareObject);
                break;
            case R.id.share_menu_wxc_btn:   // 微信朋友圈
                SocialShareManager.getInstance().shareToWeixinCircle(ui.asContext(), ui.socialService, SHARE_MEDIA.WEIXIN_CIRCLE, ui.shareObject);
                break;
            case R.id.share_menu_sina_btn:  // 新浪微博
                // Sina gets its own payload with an empty title and URL; the article URL is
                // appended to the digest text, and the cover is kept.
                SocialShareManager.getInstance().shareToSina(ui.asContext(), ui.socialService, SHARE_MEDIA.SINA,
                        new ShareObject("", ui.article.getDigest() + ui.article.getUrl(), "", ui.article.getCover()));
                break;
            case R.id.share_menu_qzone_btn: // QQ空间
                SocialShareManager.getInstance().shareToQzone(ui.asContext(), ui.socialService, SHARE_MEDIA.QZONE, ui.shareObject);
                break;
        }

        // Runs for any view id, so the cancel button, which has no case above, just closes the
        // menu.
        ui.hideMoreMenu();
    }
}
