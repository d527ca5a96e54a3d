/*
 * Restores one selected condition. If a radio button tagged with the trait id is in the view tree,
 * the owner selects it; otherwise the owner's toggleChild handles it by group position and trait
 * id.
 */
package com.galvatro.penyou.view;

import com.galvatro.penyou.ui.callback.RefreshListener;

/**
 * 加载完条件后getView回调<br>
 * 选中按钮或者执行判断剔除已选条件
 */
class TagLoadCallback implements RefreshListener {
    final SearchConditionView owner;
    private final int traitId;
    private final int groupPosition;

    TagLoadCallback(final SearchConditionView owner, int traitId, int groupPosition) {
        this.owner = owner;
        this.traitId = traitId;
        this.groupPosition = groupPosition;
    }

    @Override
    public void onRefresh() {
        // The tag is the trait id set in SearchConditionAdapter.getChildView, so rows that are not
        // currently built are not found here.
        PyRadioButton button = (PyRadioButton) owner.findViewWithTag(traitId);
        if (button != null) {
            owner.selectButton(button);
        } else {
            owner.toggleChild(groupPosition, traitId);
        }
    }

}
