/*
 * Opens the article detail's more menu when the navigation bar's right button is tapped. The menu
 * view is created once and kept on InfoDetailUI. Each open lays a mask over the root layout, adds
 * the menu with a slide-in animation, and reads the stored favorite state again so the favorite
 * button shows the current status.
 */
package com.galvatro.penyou.ui.subject;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvatro.penyou.R;
import com.galvatro.penyou.image.AnimationUtil;
import com.galvatro.penyou.image.ViewUtil;
import com.galvatro.penyou.view.MoreMenuView;
import com.galvatro.penyou.view.UINavigationBar;

class InfoDetailMenuListener implements UINavigationBar.OnRightClickListener {
    final InfoDetailUI ui;

    InfoDetailMenuListener(InfoDetailUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View v) {
        if (ui.moreMenu == null) {
            ui.moreMenu = new MoreMenuView(ui.asContext());
            // Registered only with the first menu: whenever the root layout fires its retry
            // callback, MoreMenuCloseListener hides the menu.
            ui.rootLayout.setRetryCallback(new MoreMenuCloseListener(this));
            // Cancel and the menu items share one click listener, which also hides the menu after
            // acting.
            ui.moreMenu.setCancelClickListener(ui.menuClickListener);
            ui.moreMenu.setMenuClickListener(ui.menuClickListener);
        }

        ui.rootLayout.showMaskWithText("", false);
        // Each open adds the menu, and hideMoreMenu removes it, so the menu must be closed before
        // it is shown again.
        ui.rootLayout.addView(ui.moreMenu);
        ui.moreMenu.startAnimation(AnimationUtil.slideInFromBottomAnimation(ui.asContext()));

        // Looked up on every open, because a favorite toggle made during the previous open changes
        // the stored record.
        ui.favoriteArticle = ui.presenter.getArticle(ui.asContext(), ui.article.getId());

        final ImageView favoriteIcon = (ImageView) ViewUtil.findViewWithTag(ui.moreMenu, "favorite_btn");
        final TextView favoriteText = (TextView) ViewUtil.findViewWithTag(ui.moreMenu, "favorite_btn_text");

        // A missing record counts as not favorited.
        if (ui.favoriteArticle != null && ui.favoriteArticle.isFavorite()) {
            favoriteIcon.setColorFilter(ui.getResources().getColor(R.color.navigation_bg));
            favoriteText.setText(R.string.favorited);
        } else {
            favoriteIcon.setColorFilter(ui.getResources().getColor(android.R.color.transparent));
            favoriteText.setText(R.string.not_favorited);
        }

    }
}
