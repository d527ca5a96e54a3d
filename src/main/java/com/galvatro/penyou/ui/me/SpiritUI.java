/*
 * Activity hosting the spirit layout. It sends the normal command to the spirit button receiver on
 * resume and on destroy, also sends a hide message on destroy, and passes every activity result to
 * the layout.
 */
package com.galvatro.penyou.ui.me;

import android.content.Intent;
import android.os.Bundle;

import com.galvatro.penyou.R;
import com.galvatro.penyou.image.ViewUtil;
import com.galvatro.penyou.ui.base.BaseHandlerActivity;
import com.galvatro.penyou.ui.search.SpiritBtnBroadcastReceiver;
import com.galvatro.penyou.view.UITabBar;
import com.galvatro.penyou.view.spirit.SpiritLayout;

public class SpiritUI extends BaseHandlerActivity {
	private SpiritLayout spiritLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_spirit);
		super.onCreate(savedInstanceState);

		// The SpiritLayout is the root view of activity_spirit; onActivityResult depends on it
		// being found here.
		spiritLayout = ViewUtil.findView(SpiritUI.this,R.id.root);
	
	}

	@Override
	protected void onResume() {
		SpiritBtnBroadcastReceiver.sendNormalCommand(SpiritUI.this);
		super.onResume();
	}



	@Override
	protected void onDestroy() {
		SpiritBtnBroadcastReceiver.sendNormalCommand(SpiritUI.this);
		UITabBar.MsgNotifyBroadcastReceiver.sendHideMessage(SpiritUI.this, 1);
		
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results go only to spiritLayout; the base onActivityResult is not called.
		spiritLayout.handleActivityResult(requestCode, resultCode, data);
	}

}
