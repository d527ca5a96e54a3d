/*
 * Response body pairing a Status with a list of warning strings; both start null until set, so
 * readers must check warnings before iterating.
 */
package com.galvatro.penyou.dto;

import java.io.Serializable;
import java.util.List;

public class WarningResponseEntity implements Serializable {
	private static final long serialVersionUID = 1716561974049545447L;
	private Status _status;
	private List<String> warnings;

	public WarningResponseEntity() {
	}

	public Status get_status() {
		return _status;
	}

	public List<String> getWarnings() {
		return warnings;
	}

	public void set_status(Status _status) {
		this._status = _status;
	}

	public void setWarnings(List<String> warnings) {
		this.warnings = warnings;
	}

}
