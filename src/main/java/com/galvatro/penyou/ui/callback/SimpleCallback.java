/*
 * Single no-argument completion hook that carries no result value back.
 */
package com.galvatro.penyou.ui.callback;

public interface SimpleCallback {
	public void onComplete();
}
