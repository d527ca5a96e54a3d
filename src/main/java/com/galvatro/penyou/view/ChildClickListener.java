/*
 * Handles taps on child rows of the condition list, and what it does depends on the owner's type.
 * In category mode a tap drills down from the one-column group list into the two-column child
 * list; in any other mode it toggles the row's radio button.
 */
package com.galvatro.penyou.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.galvatro.penyou.dto.Usage;

class ChildClickListener implements ExpandableListView.OnChildClickListener {
    final SearchConditionView owner;

    ChildClickListener(final SearchConditionView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        if (owner.type == SearchConditionView.TYPE_CATEGORY) {
            // Only the one-column list drills down, so taps in the two-column view do nothing
            // here. ConditionBackListener is what returns the view to one column.
            if (owner.getColumnCount() == 1) {
                owner.setColumnCount(2);
                owner.showButton();
                // The usage is read from the group adapter before the adapter is swapped, because
                // the positions refer to the group adapter.
                owner.usage = (Usage) owner.groupAdapter.getChild(groupPosition, childPosition);
                owner.setAdapter(owner.childAdapter);
                if (owner.getKeywordListener() != null) {
                    owner.getKeywordListener().onKeywordChanged(owner.usage.getId());
                }
            }
        } else {
            // The row's first child is cast to PyRadioButton, so a row layout with some other view
            // first would fail the cast.
            PyRadioButton button = (PyRadioButton) ((ViewGroup) v)
                    .getChildAt(0);
            owner.toggleButton(button);
        }
        return false;
    }

}
