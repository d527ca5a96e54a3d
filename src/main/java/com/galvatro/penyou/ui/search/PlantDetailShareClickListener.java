/*
 * Handles taps in the detail screen's share menu. Each share button builds a ShareObject from the
 * presenter's title and detail text, a tagged link and the plant's cover, and passes it to
 * SocialShareManager for one platform. The favorite button shows a toast and toggles the favorite
 * state. Every click, matched or not, then dismisses the menu.
 */
package com.galvatro.penyou.ui.search;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.galvatro.penyou.R;
import com.galvatro.penyou.dto.ShareObject;
import com.galvatro.penyou.datasync.PlantRepository;
import com.galvatro.penyou.datasync.SocialShareManager;
import com.galvatro.penyou.image.ToastUtil;

class PlantDetailShareClickListener implements View.OnClickListener {
	
	final PlantDetailUI ui;

	PlantDetailShareClickListener(PlantDetailUI ui) {
		this.ui = ui;
	}

	@Override
	public void onClick(View v) {
		// One builder is shared by all cases, and each case appends its platform name once: the
		// plant URL, then "&shareTo=", then the SHARE_MEDIA name. The "&" means getDetailUrl must
		// already carry a query string.
		final StringBuilder shareUrl = new StringBuilder(ui.getDetailUrl()).append("&shareTo=");
		switch (v.getId()) {
		case R.id.share_menu_sina_btn:
			// For Sina the title, detail text and link are joined into the single text field, and
			// the title and link fields are empty. Example: the text ends in the detail URL, then
			// "&shareTo=", then SINA's enum name.
			SocialShareManager.getInstance().shareToSina(ui.asContext(), ui.socialService, SHARE_MEDIA.SINA, 
					new ShareObject("", 
					new StringBuilder(String.valueOf(ui.presenter.formatTitle(ui.plant)))
						.append(ui.presenter.buildDetailText(ui.plant))
						.append(shareUrl.append(SHARE_MEDIA.SINA.toString()).toString()).toString(), 
					"", ui.plant.getCover()));
			break;
		case R.id.share_menu_send_btn:
			SocialShareManager.getInstance().shareToWeixin(ui.asContext(), ui.socialService, SHARE_MEDIA.WEIXIN, 
					new ShareObject(ui.presenter.formatTitle(ui.plant), ui.presenter.buildDetailText(ui.plant), 
							shareUrl.append(SHARE_MEDIA.WEIXIN.toString()).toString(), ui.plant.getCover()));
			break;
		case R.id.share_menu_qzone_btn:
			SocialShareManager.getInstance().shareToQzone(ui.asContext(), ui.socialService, SHARE_MEDIA.QZONE, 
					new ShareObject(ui.presenter.formatTitle(ui.plant), ui.presenter.buildDetailText(ui.plant), 
							shareUrl.append(SHARE_MEDIA.QZONE.toString()).toString(), ui.plant.getCover()));
			break;
		case R.id.share_menu_wxc_btn:
			SocialShareManager.getInstance().shareToWeixinCircle(ui.asContext(), ui.socialService, SHARE_MEDIA.WEIXIN_CIRCLE, 
					new ShareObject(ui.presenter.formatTitle(ui.plant), ui.presenter.buildDetailText(ui.plant), 
							shareUrl.append(SHARE_MEDIA.WEIXIN_CIRCLE.toString()).toString(), ui.plant.getCover()));
			break;
		// The message is chosen from the state read before toggleFavorite runs, so a favorited
		// plant shows the cancel message.
		case R.id.share_menu_favorite_btn:
			if (ui.plant.isFavorite()) {
				ToastUtil.showToast(ui.asContext(),
						R.string.menu_item_info_collect_calcel);
        	} else {
				ToastUtil.showToast(ui.asContext(),
						R.string.menu_item_info_collect_success);
        	}
			PlantRepository.getInstance().toggleFavorite(ui.asContext(), ui.plant);
			break;
		}
		// This runs for every id, including ids no case matches.
		ui.dismissMoreMenu();
	}

}
