/*
 * Generic hooks for an operation: start, data of type T, error and finish.
 */
package com.galvatro.penyou.ui.callback;

public interface LifecycleCallback<T> {
	public void onStart();

	public void onData(T data);

	public void onError();

	public void onFinish();
}
