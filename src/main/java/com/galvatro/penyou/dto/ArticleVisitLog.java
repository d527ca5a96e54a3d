/*
 * Records who viewed articles and on what: user, device, model, app, version and screen
 * resolution, all set once in the constructor. With no setters, an entry never changes after it is
 * built.
 */
package com.galvatro.penyou.dto;

import java.io.Serializable;

public class ArticleVisitLog implements Serializable {
	private static final long serialVersionUID = 772149667120641717L;
	private String userId;
	private String deviceId;
	private String model;
	private String app;
	private String version;
	private String resolution;

	public ArticleVisitLog(String userId, String deviceId, String model, String app, String version, String resolution) {
		this.userId = userId;
		this.deviceId = deviceId;
		this.model = model;
		this.app = app;
		this.version = version;
		this.resolution = resolution;
	}
}
