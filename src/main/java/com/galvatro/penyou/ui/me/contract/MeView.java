/*
 * Contract the Me screen implements; refresh is its only added call.
 */
package com.galvatro.penyou.ui.me.contract;

import com.galvatro.penyou.ui.base.BaseView;

public interface MeView extends BaseView {
	void refresh();
}
