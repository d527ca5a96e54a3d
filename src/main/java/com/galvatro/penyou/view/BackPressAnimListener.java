/*
 * PyWebViewClient wraps this callback in a BackKeyListener on its loading dialog. On completion it
 * finishes the client's context through ApiHelper, using slide-left-in and slide-right-out
 * animations.
 */
package com.galvatro.penyou.view;

import com.galvatro.penyou.R;
import com.galvatro.penyou.sync.ApiHelper;
import com.galvatro.penyou.ui.callback.SimpleCallback;

class BackPressAnimListener implements SimpleCallback {
    final PyWebViewClient owner;

    BackPressAnimListener(final PyWebViewClient owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete() {
        ApiHelper.getInstance().finishWithTransition(owner.context, R.anim.anim_acticity_slide_left_in, R.anim.anim_acticity_slide_right_out);
    }
}
