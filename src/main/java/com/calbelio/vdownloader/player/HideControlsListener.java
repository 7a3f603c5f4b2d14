/*
 * Touch listener that hides the activity's controls view on any touch and returns true to consume
 * the event.
 */
package com.calbelio.vdownloader.player;

import android.view.MotionEvent;
import android.view.View;

class HideControlsListener implements View.OnTouchListener {
	HideControlsListener(PlayerActivity activity){
		this.activity = activity;
	}
	final PlayerActivity activity;
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.controlsView.setVisibility(View.GONE);
		return true;
	}
}
