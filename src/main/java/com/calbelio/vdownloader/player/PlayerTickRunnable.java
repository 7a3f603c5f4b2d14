/*
 * Periodic tick that refreshes the activity's controller, doing nothing while no controller is
 * set.
 */
package com.calbelio.vdownloader.player;

class PlayerTickRunnable implements Runnable{
	PlayerTickRunnable(PlayerActivity activity){
		this.activity = activity;
	}
	final PlayerActivity activity;
	@Override
	public void run() {
		if(((PlayerActivity) activity).controller!=null)
			((PlayerActivity) activity).controller.refresh();
	}
}
