/*
 * Declares a view that receives a list of items of any type.
 */
package com.galvatro.penyou.ui.subject.contract;

import com.galvatro.penyou.ui.base.BaseView;

import java.util.List;

public interface ItemListView extends BaseView{
	public void showItems(List<?> items);
}
