/*
 * Default back action for the navigation bar: finishes the activity that holds the bar. The bar's
 * context must therefore be an Activity, or the cast fails.
 */
package com.galvatro.penyou.view;

import android.app.Activity;
import android.view.View;

class NavBackClickListener implements UINavigationBar.OnBackClickListener {
    final UINavigationBar owner;

    NavBackClickListener(final UINavigationBar owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ((Activity) owner.getContext()).finish();
    }

}
