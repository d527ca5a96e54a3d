/*
 * Feeds an expandable list with exactly one group and one child, both drawn from the owning
 * SearchConditionView's usage. The group row shows the usage title with its help view hidden, and
 * the child row shows the usage's scene description. Group rows come from
 * SearchConditionView.accessGroupView, and their tag is cast to a ViewHolder.
 */
package com.galvatro.penyou.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.galvatro.penyou.R;
import com.galvatro.penyou.image.ViewUtil;

class SearchDetailAdapter extends BaseExpandableListAdapter {

	final SearchConditionView searchView;

	SearchDetailAdapter(SearchConditionView searchView) {
		this.searchView = searchView;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View view = SearchConditionView.accessGroupView(searchView, convertView);

		SearchConditionView.ViewHolder holder = (SearchConditionView.ViewHolder) view.getTag();
		holder.titleView.setText(searchView.usage.getTitle());
		holder.helpView.setVisibility(View.GONE);

		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		
		// Inflates a fresh TextView on each call instead of using convertView.
		TextView view = (TextView)ViewUtil.inflateView(searchView.getContext(), R.layout.item_search_condition_usage_detail_child);
		view.setText(searchView.usage.getSenceDepict());
		
		// Colors the owning SearchConditionView itself, not the returned row, each time the child
		// row is built.
		searchView.setBackgroundColor(searchView.getResources().getColor(R.color.custom_gray9));

		return view;
	}

	@Override
	public long getGroupId(int groupPosition) {

		return groupPosition;
	}

	@Override
	public int getGroupCount() {

		// The count is fixed at one and position arguments are ignored, so every lookup returns
		// the same usage data whatever index is passed.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return searchView.usage.getTitle();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return 1;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {

		return childPosition;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		return searchView.usage;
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
