/*
 * Makes the floating icon draggable and snaps it back to the right edge on release. Down records
 * the touch point and the icon's window position. Each move shifts the window by the touch delta.
 * Up counts an unmoved icon as a tap that opens the spirit screen.
 */
package com.galvatro.penyou.ui.search;

import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.galvatro.penyou.datasync.Navigator;

class SpiritBtnTouchListener implements View.OnTouchListener {
	
	final SpiritBtnBroadcastReceiver receiver;
	
	/**
	 * Last raw touch point, advanced on every move so that each delta is measured from the
	 * previous event.
	 */
	PointF startPoint;
	/**
	 * Window position at touch down, used on up to tell a tap from a drag.
	 */
	PointF startPosition;

	SpiritBtnTouchListener(SpiritBtnBroadcastReceiver receiver) {
		this.receiver = receiver;
		this.startPoint = null;
		this.startPosition = null;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
  		case MotionEvent.ACTION_DOWN:
      		startPoint = new PointF(event.getRawX(), event.getRawY());
  			startPosition = new PointF(receiver.layoutParams.x, receiver.layoutParams.y);  			
  			break;
  		case MotionEvent.ACTION_UP:
  			final int lastX = receiver.layoutParams.x;
  			// snap back to the right edge; an unmoved icon counts as a click
  			receiver.layoutParams.x = receiver.metrics.widthPixels - receiver.floatingIcon.getWidth();
  			receiver.windowManager.updateViewLayout(receiver.floatingIcon, receiver.layoutParams); 
  			// Uses x from before the snap, since the snap itself changes x. A drag that ends back
  			// at the start position also counts as a tap.
  			if (lastX == startPosition.x && receiver.layoutParams.y == startPosition.y) {
  				Navigator.getInstance().openSpirit(v.getContext());
            }
  			break;
  		case MotionEvent.ACTION_MOVE: 
  			final float destX = event.getRawX();  
			final float destY = event.getRawY();     
			
			// Example: raw x of 500 then 510 moves the window right by 10, and startPoint.x
			// becomes 510 for the next delta.
			float dx = destX - startPoint.x;
			float dy = destY - startPoint.y;
			
			startPoint.x = destX;
			startPoint.y = destY;
			
			final float posX = receiver.layoutParams.x + dx;
			final float posY = receiver.layoutParams.y + dy;
			
            // Casting truncates, so fractional parts of each delta are lost, since startPoint has
            // already moved by the full amount.
            receiver.layoutParams.x = (int) posX;
            receiver.layoutParams.y = (int) posY;
			receiver.windowManager.updateViewLayout(receiver.floatingIcon, receiver.layoutParams);  
			Log.v("ac", "destx: " + posX + " dy: " + posY);
  			break;
  		}
		// Returning false leaves every event unconsumed.
		return false;
	}

}
