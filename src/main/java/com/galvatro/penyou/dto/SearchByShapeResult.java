/*
 * Wraps a map from string keys to string arrays together with a separate result count.
 */
package com.galvatro.penyou.dto;

import java.io.Serializable;
import java.util.HashMap;

public class SearchByShapeResult implements Serializable {
	private static final long serialVersionUID = 4565197973428843031L;
	private HashMap<String, String[]> resultMap;
	private int resultCount;

	/**
	 * Stores both arguments as given; the count is not computed from the map, so callers must keep
	 * the two consistent, including after either setter runs.
	 */
	public SearchByShapeResult(HashMap<String, String[]> resultMap,
			int resultCount) {
		super();
		this.resultMap = resultMap;
		this.resultCount = resultCount;
	}

	public HashMap<String, String[]> getResultMap() {
		return resultMap;
	}

	public int getResultCount() {
		return resultCount;
	}

	public void setResultMap(HashMap<String, String[]> resultMap) {
		this.resultMap = resultMap;
	}

	public void setResultCount(int resultCount) {
		this.resultCount = resultCount;
	}

}
