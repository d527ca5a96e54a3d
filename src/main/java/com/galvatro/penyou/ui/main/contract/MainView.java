/*
 * Marker contract for the main screen's view; it adds nothing to BaseView.
 */
package com.galvatro.penyou.ui.main.contract;

import com.galvatro.penyou.ui.base.BaseView;

public interface MainView extends BaseView{
	
	
}
