package com.galvatro.penyou.view;

import com.galvatro.penyou.ui.callback.RefreshListener;

/**
 * 加载完条件后getView回调<br>
 * 选中按钮或者执行判断剔除已选条件
 */
class TagLoadCallback implements RefreshListener {
    final SearchConditionView owner;
    private final int tag;
    private final int index;

    TagLoadCallback(final SearchConditionView owner, int tag, int index) {
        this.owner = owner;
        this.tag = tag;
        this.index = index;
    }

    @Override
    public void onRefresh() {
        // The tag is a trait id set on child buttons in getChildView.
        PyRadioButton button = (PyRadioButton) owner.findViewWithTag(tag);
        if (button != null) {
            owner.selectButton(button);
        } else {
            owner.unselectChild(index, tag);
        }
    }

}
