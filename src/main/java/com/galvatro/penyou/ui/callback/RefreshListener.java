/*
 * Single no-argument onRefresh hook; implementers supply the refresh behaviour.
 */
package com.galvatro.penyou.ui.callback;

public interface RefreshListener {
	public void onRefresh();
}
