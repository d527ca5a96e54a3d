/*
 * Response body pairing a Status with an unread value kept as a string; the accessor names follow
 * the underscored _status field rather than plain bean style.
 */
package com.galvatro.penyou.dto;

import java.io.Serializable;

public class SpiritUnreadMsgResponseEntity implements Serializable {

	private static final long serialVersionUID = 2299892923437672408L;
	private Status _status;
	private String unread;
	
	public SpiritUnreadMsgResponseEntity() {
		super();
	}
	public Status get_status() {
		return _status;
	}
	public String getUnread() {
		return unread;
	}
	public void set_status(Status _status) {
		this._status = _status;
	}
	public void setUnread(String unread) {
		this.unread = unread;
	}
	
}
