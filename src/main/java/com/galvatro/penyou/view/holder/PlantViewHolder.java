package com.galvatro.penyou.view.holder;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one plant row.
 */
public class PlantViewHolder {
	public ImageView coverView;
	public TextView nameView;
	public TextView aliasView;
	public TextView latinView;
}
