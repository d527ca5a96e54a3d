/*
 * Serializable type with no fields, so each instance carries no data.
 */
package com.galvatro.penyou.dto;

import java.io.Serializable;

public class Info implements Serializable {
	private static final long serialVersionUID = 751923726382437551L;
}
