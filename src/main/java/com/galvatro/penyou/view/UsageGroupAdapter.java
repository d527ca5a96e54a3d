/*
 * Expandable list adapter over SearchConditionView.items. Each item is one group, titled by its
 * title usage, and its usages list supplies the child rows. Group rows come from
 * SearchConditionView.accessGroupView with the help view hidden. Child rows keep their TextView in
 * the tag so recycled views skip the lookup. Every count and lookup reads items live, so the list
 * must be notified whenever items changes.
 */
package com.galvatro.penyou.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.galvatro.penyou.R;
import com.galvatro.penyou.dto.Usage;
import com.galvatro.penyou.dto.UsageConditioinListItem;
import com.galvatro.penyou.image.ViewUtil;

import java.util.List;

class UsageGroupAdapter extends BaseExpandableListAdapter {

	final SearchConditionView searchView;

	UsageGroupAdapter(SearchConditionView searchView) {
		this.searchView = searchView;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View view = SearchConditionView.accessGroupView(searchView, convertView);

		SearchConditionView.ViewHolder holder = (SearchConditionView.ViewHolder) view.getTag();
		holder.titleView
				.setText(searchView.items.get(groupPosition)
						.getTitleUsage().getTitle());
		holder.helpView.setVisibility(View.GONE);

		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		TextView childTV;
		// A new row stores its TextView as its tag; a recycled convertView is expected to come
		// from this method, so the tag cast holds.
		if (convertView == null) {
			View view = ViewUtil.inflateView(searchView.getContext(),
					R.layout.item_search_by_usage_child);
			childTV = ViewUtil.findView(view,
					R.id.item_search_by_usage_child_tv);
			
			view.setTag(childTV);
			convertView = view;
		} else {
			childTV = (TextView) convertView.getTag();
		}


		List<Usage> usages = searchView.items.get(groupPosition)
				.getUsages();
		childTV.setText(usages.get(childPosition).getTitle());
		// The color depends on the child position through getGroupColor. It is set on every bind,
		// so recycled rows do not keep an old color.
		convertView.setBackgroundColor(searchView.getGroupColor(childPosition));

		return convertView;
	}

	@Override
	public long getGroupId(int groupPosition) {

		return groupPosition;
	}

	@Override
	public int getGroupCount() {

		return searchView.items.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return searchView.items.get(groupPosition)
				.getTitleUsage();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return searchView.items.get(groupPosition)
				.getUsages().size();
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {

		// Ids are plain positions and hasStableIds is false, so ids are not expected to stay the
		// same across data changes.
		return childPosition;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		return searchView.items.get(groupPosition)
				.getUsages().get(childPosition);
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		return true;
	}

	@Override
	public boolean hasStableIds() {

		return false;
	}

}
