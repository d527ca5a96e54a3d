package com.galvatro.penyou.ui.callback;

public abstract class ValueCallback<T> {
	public void onValue(T param) {

	}

	public void clear() {

	}
}
