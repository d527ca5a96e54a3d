/*
 * Collects selected term strings in eight separate lists and flattens them into one list on
 * demand. Each getter creates its list lazily, so callers can add to it without a null check.
 * getResultList reads the fields directly and skips any list that was never touched. The add
 * helper overwrites a list with a single value, so used that way a list holds at most one term.
 */
package com.galvatro.penyou.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CategorySelectedResult implements Serializable {
	private static final long serialVersionUID = -9084483340705038898L;
	private ArrayList<String> huaSeTermsList;
	private ArrayList<String> yeSeTermsList;
	private ArrayList<String> yeXingTermsList;
	private ArrayList<String> yeXuTermsList;
	private ArrayList<String> huaXingTermsList;
	private ArrayList<String> zhiZhuColorTermsList;
	private ArrayList<String> waiXingTermsList;
	private ArrayList<String> teZhengTermsList;

	public CategorySelectedResult() {
	}

	public ArrayList<String> getHuaSeTermsList() {
		if (huaSeTermsList == null) {
			// Capacity 1 matches the single value that add leaves in a list; the list still grows
			// if more entries are added.
			huaSeTermsList = new ArrayList<String>(1);
		}
		return huaSeTermsList;
	}

	public ArrayList<String> getYeSeTermsList() {
		if (yeSeTermsList == null) {
			yeSeTermsList = new ArrayList<String>(1);
		}
		return yeSeTermsList;
	}

	public void setHuaSeTermsList(ArrayList<String> huaSeTermsList) {
		this.huaSeTermsList = huaSeTermsList;
	}

	public void setYeSeTermsList(ArrayList<String> yeSeTermsList) {
		this.yeSeTermsList = yeSeTermsList;
	}

	public ArrayList<String> getYeXingTermsList() {
		if (yeXingTermsList == null) {
			yeXingTermsList = new ArrayList<String>(1);
		}
		return yeXingTermsList;
	}

	public ArrayList<String> getYeXuTermsList() {
		if (yeXuTermsList == null) {
			yeXuTermsList = new ArrayList<String>(1);
		}
		return yeXuTermsList;
	}

	public ArrayList<String> getHuaXingTermsList() {
		if (huaXingTermsList == null) {
			huaXingTermsList = new ArrayList<String>(1);
		}
		return huaXingTermsList;
	}

	public void setYeXingTermsList(ArrayList<String> yeXingTermsList) {
		this.yeXingTermsList = yeXingTermsList;
	}

	public void setYeXuTermsList(ArrayList<String> yeXuTermsList) {
		this.yeXuTermsList = yeXuTermsList;
	}

	public void setHuaXingTermsList(ArrayList<String> huaXingTermsList) {
		this.huaXingTermsList = huaXingTermsList;
	}

	/**
	 * Empties the given list, then adds the value as text, so it works on any list passed in, not
	 * only these fields. For example, a list holding "x" and "y" holds only "3" after add(list,
	 * 3), and a null value becomes the string "null". The list must be modifiable, or clear throws
	 * UnsupportedOperationException.
	 */
	public void add(List<String> list, Object value) {
		list.clear();
		list.add(String.valueOf(value));
	}

	public ArrayList<String> getZhiZhuColorTermsList() {
		if (zhiZhuColorTermsList == null) {
			zhiZhuColorTermsList = new ArrayList<String>(1);
		}
		return zhiZhuColorTermsList;
	}

	public ArrayList<String> getWaiXingTermsList() {
		if (waiXingTermsList == null) {
			waiXingTermsList = new ArrayList<String>(1);
		}
		return waiXingTermsList;
	}

	public ArrayList<String> getTeZhengTermsList() {
		if (teZhengTermsList == null) {
			teZhengTermsList = new ArrayList<String>(1);
		}
		return teZhengTermsList;
	}

	public void setZhiZhuColorTermsList(ArrayList<String> zhiZhuColorTermsList) {
		this.zhiZhuColorTermsList = zhiZhuColorTermsList;
	}

	public void setWaiXingTermsList(ArrayList<String> waiXingTermsList) {
		this.waiXingTermsList = waiXingTermsList;
	}

	public void setTeZhengTermsList(ArrayList<String> teZhengTermsList) {
		this.teZhengTermsList = teZhengTermsList;
	}

	/**
	 * Builds a new list on each call in a fixed order, yeSe before huaSe and then the rest as
	 * below, so editing the result leaves the stored lists unchanged. Null fields are skipped
	 * rather than created: yeSe ["a"] and huaSe ["b","c"] with all others unset gives
	 * ["a","b","c"].
	 */
	public ArrayList<String> getResultList() {
		ArrayList<String> list = new ArrayList<String>();
		if (yeSeTermsList != null) {
			list.addAll(yeSeTermsList);
		}
		if (huaSeTermsList != null) {
			list.addAll(huaSeTermsList);
		}
		if (yeXingTermsList != null) {
			list.addAll(yeXingTermsList);
		}
		if (yeXuTermsList != null) {
			list.addAll(yeXuTermsList);
		}
		if (huaXingTermsList != null) {
			list.addAll(huaXingTermsList);
		}
		if (zhiZhuColorTermsList != null) {
			list.addAll(zhiZhuColorTermsList);
		}
		if (waiXingTermsList != null) {
			list.addAll(waiXingTermsList);
		}
		if (teZhengTermsList != null) {
			list.addAll(teZhengTermsList);
		}
		return list;
	}
}
