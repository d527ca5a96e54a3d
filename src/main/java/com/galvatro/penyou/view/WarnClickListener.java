/*
 * Click handler that runs the owner warning view's retry listener, if one is set.
 */
package com.galvatro.penyou.view;

import android.view.View;

class WarnClickListener implements View.OnClickListener {
    final WarnView owner;

    WarnClickListener(final WarnView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null)
            owner.listener.onRetry();
    }

}
