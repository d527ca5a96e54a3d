/*
 * An empty serializable type whose only member is its serial version id.
 */
package com.galvatro.penyou.dto;

import java.io.Serializable;

public class Status implements Serializable {
	private static final long serialVersionUID = 827062179473666137L;
}
