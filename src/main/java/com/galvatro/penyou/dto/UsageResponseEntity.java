/*
 * Carries only a list of plant codes; it is null when unset, and there is no setter.
 */
package com.galvatro.penyou.dto;

import java.io.Serializable;
import java.util.List;

public class UsageResponseEntity implements Serializable {
	private static final long serialVersionUID = 199090414712738008L;
	private List<String> plantCodes;

	public List<String> getPlantCodes() {
		return plantCodes;
	}
}
