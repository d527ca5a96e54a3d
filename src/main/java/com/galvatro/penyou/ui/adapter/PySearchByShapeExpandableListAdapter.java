/*
 * Shows plant search results in an expandable list, with one group per SearchByShapeResultPlant
 * headed by its type and plant count and that group's plants as child rows. Child rows are
 * recycled through a PlantViewHolder kept in the row's tag, and each distinct cover view is
 * recorded with its cover URL as its tag. loadVisibleImages reloads covers only for recorded views
 * on screen and fires the optional Callback's onStart for each of those loads. resetGroups swaps
 * the data and refreshes the list.
 */
package com.galvatro.penyou.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvatro.penyou.R;
import com.galvatro.penyou.image.ImageUtils;
import com.galvatro.penyou.image.ResourceUtils;
import com.galvatro.penyou.image.ViewUtil;
import com.galvatro.penyou.dto.Plant;
import com.galvatro.penyou.dto.SearchByShapeResultPlant;
import com.galvatro.penyou.view.holder.PlantViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PySearchByShapeExpandableListAdapter extends
		BaseExpandableListAdapter {
	
	private Context context;
	private List<SearchByShapeResultPlant> groups;
	private List<ImageView> imageViews = new ArrayList<ImageView>();
	private Callback callback;

	public PySearchByShapeExpandableListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// The header is inflated anew on every call and convertView is ignored, so no group view
		// is reused.
		View view = LayoutInflater.from(context).inflate(
				R.layout.view_group_title, null);
		TextView tv = ViewUtil
				.findView(view, R.id.view_group_title_tv);
		SearchByShapeResultPlant group = groups.get(groupPosition);
		// The title is the group type followed by a string resource formatted with the plant
		// count; a group of 3 plants gets its type, then that resource text with 3 filled in.
		tv.setText(group.getType()
				+ String.format(
						context.getResources().getString(
								R.string.replace_str_placeholder), group
								.getPlants().size()));
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		PlantViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_search_plant_listview, null);
			holder = new PlantViewHolder();
			holder.coverView = (ImageView) convertView.findViewById(R.id.item_search_plant_listview_iv);
			holder.nameView = (TextView) convertView.findViewById(R.id.item_search_plant_listview_nameTv);
			holder.aliasView = (TextView) convertView.findViewById(R.id.item_search_plant_listview_aliasTv);
			holder.latinView = (TextView) convertView.findViewById(R.id.item_search_plant_listview_latinTv);
			convertView.setTag(holder);
			// A recycled row's cover view is already listed, so this keeps each view recorded
			// once.
			if (!imageViews.contains(holder.coverView)) {
				imageViews.add(holder.coverView);
			}
		} else {
			holder = (PlantViewHolder) convertView.getTag();
		}
		
		Plant plant = groups.get(groupPosition).getPlants().get(childPosition);
		// loadVisibleImages later reads this tag to reload the cover for this view.
		holder.coverView.setTag(plant.getCover());
		holder.nameView.setText(plant.getName());
		holder.aliasView.setText(plant.getAliases());
		holder.latinView.setText(plant.getLatinName());		
		holder.coverView.setBackgroundColor(ResourceUtils.color);
		
		ImageUtils.displayImage(context, holder.coverView, plant.getCover(), null);
		ImageUtils.cancelLoadImage(holder.coverView);
		
		return convertView;
	}
	
	public void loadVisibleImages(ExpandableListView listView) {
		for (int i = 0; i < imageViews.size(); i++) {
			final ImageView view = imageViews.get(i);
			ImageUtils.cancelLoadImage(view);
			if (view.isShown()) {
				ImageUtils.displayImage(context, view, (String)view.getTag(), null);
				// onStart runs once for each shown view that is reloaded, so one pass may call it
				// several times or not at all.
				if (callback != null) {
					callback.onStart();
				}
			}
		}
		
	}

	@Override
	public int getGroupCount() {
		return groups == null ? 0 : groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each guard yields 0 instead of throwing: with 2 groups, position 2 gives 0, and so does
		// a group that is null or has a null plant list.
		return groups == null || groups.size() == 0 || groupPosition >= groups.size()
				|| groups.get(groupPosition) == null || groups.get(groupPosition).getPlants() == null ? 0 : groups
				.get(groupPosition).getPlants().size();

	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Unlike the count methods, getGroup and getChild assume groups is set and both indexes
		// are in range.
		return groups.get(groupPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).getPlants().get(childPosition);
	}

	public List<SearchByShapeResultPlant> getGroups() {
		return groups;
	}

	public void setGroups(List<SearchByShapeResultPlant> groups) {
		this.groups = groups;
	}
	
	public void resetGroups(List<SearchByShapeResultPlant> groups) {
		setGroups(groups);
		notifyDataSetChanged();
	}

	public Callback getCallback() {
		return callback;
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	/**
	 * Callback has empty default methods, so a subclass overrides only what it needs; this adapter
	 * calls only onStart.
	 */
	public static abstract class Callback {
		
		public void onRefresh() {}
		
		public void onStart() {}
		
		public void onStop() {}
	}
}
