/*
 * Click handler that runs the owner layout's retry callback when one is set. The guidance steps
 * set this callback to their dismiss callbacks.
 */
package com.galvatro.penyou.view;

import android.view.View;

class LayoutClickListener implements View.OnClickListener {
    final BaseRelativeLayout owner;

    LayoutClickListener(final BaseRelativeLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.retryCallback != null)
            owner.retryCallback.onRetry();
    }
}
