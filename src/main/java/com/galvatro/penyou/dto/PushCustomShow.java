/*
 * Carries a single show string, with a getter and no setter.
 */
package com.galvatro.penyou.dto;

import java.io.Serializable;

public class PushCustomShow implements Serializable {
	private static final long serialVersionUID = 168149772622318118L;
	private String show;

	public String getShow() {
		return show;
	}
}
