/*
 * Shows a single group of plants in an expandable list, with one header carrying a title and the
 * plant count and every plant as a child row. Group position is ignored throughout because there
 * is only one group, and child rows index plants by child position alone. Rows are recycled
 * through a PlantViewHolder kept in each row's tag, and each distinct cover view is recorded with
 * its cover URL so loadVisibleImages can reload covers for views on screen.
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
import com.galvatro.penyou.view.holder.PlantViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PySearchFragmentExpandableListAdapter extends
		BaseExpandableListAdapter {

	private Context context;
	private List<Plant> plants;
	private List<ImageView> imageViews = new ArrayList<ImageView>();

	public PySearchFragmentExpandableListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// The header is inflated fresh on each call and convertView is not reused.
		View groupView = ViewUtil
				.inflateView(context,
						R.layout.view_search_plant_persons_like_plant_title);
		TextView titleTv = ViewUtil.findView(groupView,
				R.id.search_plant_persons_like_plant_title_textview);
		// The title joins a fixed string resource with a second format resource filled with
		// plants.size(); an empty list still gets a header, with a count of 0.
		titleTv.setText(context.getResources().getString(
				R.string.persons_like_plants)
				+ String.format(
						context.getResources().getString(
								R.string.replace_str_placeholder2), plants
								.size()));
		return groupView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		PlantViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_search_plant_listview, null);
			holder = new PlantViewHolder();
			holder.coverView = (ImageView) convertView
					.findViewById(R.id.item_search_plant_listview_iv);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.item_search_plant_listview_nameTv);
			holder.aliasView = (TextView) convertView
					.findViewById(R.id.item_search_plant_listview_aliasTv);
			holder.latinView = (TextView) convertView
					.findViewById(R.id.item_search_plant_listview_latinTv);
			convertView.setTag(holder);
			// A recycled row's cover view is already listed, so each view is recorded once.
			if (!imageViews.contains(holder.coverView)) {
				imageViews.add(holder.coverView);
			}
		} else {
			holder = (PlantViewHolder) convertView.getTag();
		}

		// childPosition alone indexes plants, since every child belongs to the one group.
		Plant plant = plants.get(childPosition);
		holder.coverView.setTag(plant.getCover());
		holder.nameView.setText(plant.getName());
		holder.aliasView.setText(plant.getAliases());
		holder.latinView.setText(plant.getLatinName());
		holder.coverView.setBackgroundColor(ResourceUtils.color);

		ImageUtils.displayImage(context, holder.coverView, plant.getCover(),
				null);
		// The cover URL stored in the tag above lets loadVisibleImages load this view again later.
		ImageUtils.cancelLoadImage(holder.coverView);

		return convertView;
	}

	public void loadVisibleImages(ExpandableListView listView) {
		for (int i = 0; i < imageViews.size(); i++) {
			ImageView view = imageViews.get(i);
			ImageUtils.cancelLoadImage(view);
			// All recorded views have pending loads cancelled; only those shown are loaded again
			// from their tag.
			if (view.isShown()) {
				ImageUtils.displayImage(context, view, (String) view.getTag(),
						null);
			}
		}

	}

	@Override
	public int getGroupCount() {
		// A null list means no group at all, while a non-null list, even an empty one, gives
		// exactly one group, so its header appears.
		return plants == null ? 0 : 1;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return plants == null ? 0 : plants.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		// The single group has no backing object, so it is reported as null with the fixed id 0.
		return null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return plants == null ? null : plants.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public List<Plant> getPlants() {
		return plants;
	}

	public void setPlants(List<Plant> plants) {
		this.plants = plants;
	}

	/**
	 * Swapping the list and notifying together makes the header count and the child rows redraw
	 * from the new plants.
	 */
	public void resetPlants(List<Plant> plants) {
		setPlants(plants);
		notifyDataSetChanged();
	}
}
