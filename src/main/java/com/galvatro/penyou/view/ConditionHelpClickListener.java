/*
 * Opens help for a condition group. The tapped help icon's tag holds the group position, which
 * picks the category, and the category's trait id picks the help entry.
 */
package com.galvatro.penyou.view;

import android.view.View;

import com.galvatro.penyou.datasync.Navigator;
import com.galvatro.penyou.dto.Category;

/**
 * 查看帮助OnClickListener处理类<br>
 * 介绍条件相应的帮助信息
 */
class ConditionHelpClickListener implements View.OnClickListener {
    final SearchConditionView owner;

    ConditionHelpClickListener(final SearchConditionView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer group position set in SearchConditionAdapter.getGroupView, so a
        // view without that tag fails the cast.
        Category category = owner.groups.get((Integer) v.getTag());
        Navigator.getInstance().openSearchHelp(owner.getContext(),
                owner.helpEntities.get(category.getTraitId()),
                (Integer) v.getTag());
        // The reset listener is optional and runs after the help screen has been requested.
        if (owner.resetListener != null)
            owner.resetListener.onReset();
    }

}
