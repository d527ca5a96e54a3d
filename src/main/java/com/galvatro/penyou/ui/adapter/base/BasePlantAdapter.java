package com.galvatro.penyou.ui.adapter.base;

import android.widget.BaseAdapter;

/**
 * Base of the list adapters that show plant rows.
 */
public abstract class BasePlantAdapter extends BaseAdapter {
}
