/*
 * Abstract support-library fragment that reports page start and end to Analytics on resume and
 * pause, keyed by the concrete subclass's simple name. It also keeps a visible flag that changes
 * only through show, hide or setVisible. Its handler delivers messages to handleMessage, which by
 * default leaves every message unhandled.
 */
package com.galvatro.penyou.ui.base;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.galvatro.penyou.image.Analytics;

/**
 * 基础Fragment
 */
public abstract class BaseFragment extends Fragment implements Handler.Callback 
{
	/**
	 * Created with the fragment itself as callback, so messages sent here reach handleMessage on
	 * the Looper of the thread that constructs the fragment.
	 */
	public Handler handler = new Handler(this);
	private boolean visible;

	@Override
	public void onResume() {
		super.onResume();
		Analytics.onPageStart(getActivity(), getClass().getSimpleName());
	}

	@Override
	public void onPause() {
		super.onPause();
		Analytics.onPageEnd(getActivity(), getClass().getSimpleName());
	}

	public boolean getVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	public void show() {
		this.visible = true;
	}

	public void hide() {
		this.visible = false;
	}
}
