/*
 * Binds a flat list of Plant records to rows showing cover, name, aliases and Latin name. Rows are
 * recycled through a PlantViewHolder stored in each row's tag. Each distinct cover view is
 * recorded with its cover URL as its tag, so loadVisibleImages can reload covers for the rows on
 * screen. resetPlants swaps the list and refreshes the view.
 */
package com.galvatro.penyou.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvatro.penyou.R;
import com.galvatro.penyou.image.ImageUtils;
import com.galvatro.penyou.image.ResourceUtils;
import com.galvatro.penyou.dto.Plant;
import com.galvatro.penyou.ui.adapter.base.BasePlantAdapter;
import com.galvatro.penyou.view.holder.PlantViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PySearchByUsageBaseAdapter extends BasePlantAdapter {

	private Context context;
	private List<Plant> plants;
	/**
	 * Grows with the number of inflated rows; the contains check in getView keeps each cover view
	 * listed once even as rows are recycled.
	 */
	private List<ImageView> imageViews = new ArrayList<ImageView>();

	public PySearchByUsageBaseAdapter(Context context) {
		this.context = context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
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
			if (!imageViews.contains(holder.coverView)) {
				imageViews.add(holder.coverView);
			}
		} else {
			holder = (PlantViewHolder) convertView.getTag();
		}

		// plants must be set whenever rows are drawn; getCount gives 0 for a null list, so the
		// list asks for no rows then.
		Plant plant = plants.get(position);
		holder.coverView.setTag(plant.getCover());
		holder.nameView.setText(plant.getName());
		holder.aliasView.setText(plant.getAliases());
		holder.latinView.setText(plant.getLatinName());
		// Every row gets the same placeholder background before its cover loads, replacing
		// whatever a recycled row showed.
		holder.coverView.setBackgroundColor(ResourceUtils.color);

		ImageUtils.displayImage(context, holder.coverView, plant.getCover(),
				null);
		ImageUtils.cancelLoadImage(holder.coverView);

		return convertView;
	}
	
	public void loadVisibleImages(ListView listView) {
		for (int i = 0; i < imageViews.size(); i++) {
			ImageView view = imageViews.get(i);
			ImageUtils.cancelLoadImage(view);
			// Views off screen only have their pending load cancelled; they are not loaded again
			// until a later pass finds them shown.
			if (view.isShown()) {
				ImageUtils.displayImage(context, view, (String)view.getTag(), null);
			}
		}
		
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return plants == null ? null : plants.get(position);
	}

	@Override
	public int getCount() {
		return plants == null ? 0 : plants.size();
	}

	public List<Plant> getPlants() {
		return plants;
	}

	public void setPlants(List<Plant> plants) {
		this.plants = plants;
	}

	/**
	 * Replacing the list and notifying together makes the list redraw with the new plants.
	 */
	public void resetPlants(List<Plant> plants) {
		setPlants(plants);
		notifyDataSetChanged();
	}
}
