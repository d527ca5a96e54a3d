/*
 * Dialog key listener that runs a callback when the back key goes down, without consuming the
 * event.
 */
package com.galvatro.penyou.ui.listener;

import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.view.KeyEvent;

import com.galvatro.penyou.ui.callback.SimpleCallback;

public class BackKeyListener implements OnKeyListener
{
	private SimpleCallback	backHandler;
	
	public BackKeyListener(SimpleCallback backHandler)
	{
		this.backHandler = backHandler;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		// Only ACTION_DOWN is matched, so one press runs the callback once rather than again on
		// key up.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
			backHandler.onComplete();
		// Returning false leaves the event unconsumed, so the dialog's default back handling still
		// runs after the callback.
		return false;
	}

}
