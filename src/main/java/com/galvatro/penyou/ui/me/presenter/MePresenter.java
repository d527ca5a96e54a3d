/*
 * Presenter for the Me screen; it only keeps the view it is given.
 */
package com.galvatro.penyou.ui.me.presenter;

import com.galvatro.penyou.ui.me.contract.MeView;

public class MePresenter {
	/**
	 * Presenter负责UI逻辑
	 */
	private MeView view;
	
	public MePresenter(MeView view) {
		this.view=view;
	}

}
