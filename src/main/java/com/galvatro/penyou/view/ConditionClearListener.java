/*
 * When the header button is tapped, clears every selected condition, redraws the visible rows and
 * reports the resulting selection ids to the optional condition listener.
 */
package com.galvatro.penyou.view;

import android.view.View;

import com.galvatro.penyou.R;

/**
 * 清空已选条件OnClickListener处理类
 */
class ConditionClearListener implements View.OnClickListener {
    final SearchConditionView owner;

    ConditionClearListener(final SearchConditionView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_plant_by_shape_condition_header_btn) {
            owner.selection.clear();
            // invalidateViews makes the adapter rebuild the visible rows, and getChildView calls
            // selection.refresh on each rebuilt button.
            owner.invalidateViews();
            if (owner.getConditionListener() != null) {
                owner.getConditionListener().onConditionChanged(owner.selection.getSelectedIds());
            }
        }
    }

}
