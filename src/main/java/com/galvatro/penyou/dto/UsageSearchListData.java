/*
 * Pairs a title string with a list of Usage objects.
 */
package com.galvatro.penyou.dto;

import java.io.Serializable;
import java.util.List;

public class UsageSearchListData implements Serializable {
	private static final long serialVersionUID = 7669512659670064049L;
	private String title;
	private List<Usage> usages;

	/**
	 * Keeps the caller's list by reference, so any later changes the caller makes to it show up
	 * here.
	 */
	public UsageSearchListData(String itemTitle, List<Usage> usages) {
		this.title = itemTitle;
		this.usages = usages;
	}

	public String getTitle() {
		return title;
	}

	public List<Usage> getUsages() {
		return usages;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUsages(List<Usage> usages) {
		this.usages = usages;
	}
}
