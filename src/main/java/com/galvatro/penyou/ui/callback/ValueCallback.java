/*
 * Abstract base with empty onData and clear, so subclasses override only what they use.
 */
package com.galvatro.penyou.ui.callback;

public abstract class ValueCallback<T> {
	public void onData(T param) {

	}

	public void clear() {

	}
}
