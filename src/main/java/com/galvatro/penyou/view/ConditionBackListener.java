/*
 * Undoes the category drill-down: a tap on the header button returns the condition view to its
 * one-column group list on a white background.
 */
package com.galvatro.penyou.view;

import android.view.View;

import com.galvatro.penyou.R;

/**
 * 条件返回OnClickListener处理类<br>
 * 页面切换--展示条件列表与已选择列表
 */
class ConditionBackListener implements View.OnClickListener {
    final SearchConditionView owner;

    ConditionBackListener(final SearchConditionView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other view are ignored. These steps reverse ChildClickListener's: the
        // button is hidden, the view goes back to one column and the group adapter is put back.
        if (v.getId() == R.id.search_plant_by_shape_condition_header_btn) {
            owner.hideButton();
            owner.setColumnCount(1);
            owner.setAdapter(owner.groupAdapter);
            owner.setBackgroundColor(owner.getResources().getColor(
                    R.color.white));
        }
    }

}
