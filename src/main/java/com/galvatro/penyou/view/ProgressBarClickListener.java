/*
 * Click handler with no action. Setting it on a view makes that view clickable, so taps stop
 * there.
 */
package com.galvatro.penyou.view;

import android.view.View;

class ProgressBarClickListener implements View.OnClickListener {
    final PyProgressBar progressBar;

    ProgressBarClickListener(final PyProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onClick(View v) {
        // intentionally does nothing
    }

}
