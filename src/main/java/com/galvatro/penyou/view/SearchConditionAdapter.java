/*
 * Adapter for the condition list, built on the owner's list of categories: each category is a
 * group, and its children array holds the options. Group rows come from the owner's
 * accessGroupView. Child rows are recycled views holding a PyRadioButton. The button's tag is the
 * option's trait id, which TagLoadCallback uses to find it, and its checked state comes from the
 * owner's selection.
 */
package com.galvatro.penyou.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.galvatro.penyou.R;
import com.galvatro.penyou.dto.Category;
import com.galvatro.penyou.image.ViewUtil;

class SearchConditionAdapter extends BaseExpandableListAdapter {
    final SearchConditionView owner;

    SearchConditionAdapter(final SearchConditionView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        convertView = SearchConditionView.accessGroupView(owner, convertView);
        SearchConditionView.ViewHolder viewHolder = (SearchConditionView.ViewHolder) convertView.getTag();
        final Category category = owner.groups.get(groupPosition);

        viewHolder.titleView.setText(category.getName());

        // The tag carries the group position for ConditionHelpClickListener. It is reset on every
        // bind because the view may be recycled from another group.
        viewHolder.helpView.setTag(groupPosition);
        // Only a hasTips value of 1 shows the help icon; any other value hides it.
        if (category.getHasTips() == 1) {
            viewHolder.helpView.setOnClickListener(owner.helpClickListener);
            viewHolder.helpView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.helpView.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return owner.groups.get(groupPosition).getChildren().length;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return owner.groups.get(groupPosition).getChildren()[childPosition];
    }

    @Override
    public Object getGroup(int groupPosition) {
        return owner.groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return owner.groups.size();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        PyRadioButton button;
        // A newly inflated row stores its button as the row's tag, so recycled rows can skip the
        // lookup.
        if (convertView == null) {
            convertView = ViewUtil.inflateView(owner.getContext(), R.layout.item_search_by_shape_child);
            button = ViewUtil.findView(convertView,
                    R.id.item_search_by_shape_child_rb);
            convertView.setTag(button);
        } else {
            button = (PyRadioButton) convertView.getTag();
        }

        button.setGroupId(groupPosition);
        button.setItemId(childPosition);
        button.setTag(owner.groups.get(groupPosition).getChildren()[childPosition].getTraitId());
        button.setLabel(owner.groups.get(groupPosition).getChildren()[childPosition].getName());
        // A recycled button keeps the previous row's state, so the selection refreshes it after
        // the ids, tag and label have been set.
        owner.selection.refresh(button);

        convertView.setBackgroundColor(owner.getGroupColor(childPosition));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
