/*
 * Filters a string array into a list of its non-blank entries.
 */
package com.galvatro.penyou.image;

import java.util.ArrayList;
import java.util.List;

public class ListUtil {

	/**
	 * Keeps the order and drops null or blank entries.
	 */
	public static List<String> toNonBlankStringList(String[] values) {
		List<String> list = new ArrayList<String>();
		for (String value : values) {
			// Blankness is tested on the trimmed text, but the entry is kept untrimmed: {"a", " ",
			// null, " b"} gives ["a", " b"].
			if (value != null && !value.trim().equals("")) {
				list.add(value);
			}
		}
		return list;
	}
}
