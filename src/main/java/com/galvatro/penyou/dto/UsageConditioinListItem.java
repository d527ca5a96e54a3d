/*
 * Pairs a title Usage with a list of Usage entries beneath it.
 */
package com.galvatro.penyou.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用法列表项
 */
public class UsageConditioinListItem implements Serializable {
	private static final long serialVersionUID = -6119384171449876913L;
	private Usage titleUsage;
	private List<Usage> usages;

	public UsageConditioinListItem() {
	}

	/**
	 * Copies the array into a fresh ArrayList in order, so later writes to the array do not reach
	 * this item. The usages argument must not be null, or the loop throws. The null check always
	 * passes here, because the field starts null.
	 */
	public UsageConditioinListItem(Usage titleUsage, Usage[] usages) {
		this.titleUsage = titleUsage;
		if (this.usages == null) {
			this.usages = new ArrayList<Usage>();
		}
		for (int i = 0, len = usages.length; i < len; i++) {
			this.usages.add(usages[i]);
		}
	}

	public Usage getTitleUsage() {
		return titleUsage;
	}

	public List<Usage> getUsages() {
		return usages;
	}

	public void setTitleUsage(Usage titleUsage) {
		this.titleUsage = titleUsage;
	}

	public void setUsages(List<Usage> usages) {
		this.usages = usages;
	}
}
