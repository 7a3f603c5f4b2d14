/*
 * Forwards platform buffering-percentage callbacks to a Player.BufferingListener, replacing the
 * android MediaPlayer with the SystemPlayer wrapper that registered it.
 */
package com.calbelio.vdownloader.multicore.player.engine;

import android.media.MediaPlayer;

class SystemOnBufferingAdapter implements MediaPlayer.OnBufferingUpdateListener{
	final SystemPlayer player;
	final Player.BufferingListener listener;
	SystemOnBufferingAdapter(SystemPlayer player,Player.BufferingListener listener){
		this.player = player;
		this.listener = listener;
	}
	public void onBufferingUpdate(MediaPlayer mp, int percent){
		listener.onBufferingUpdate(player,percent);
	}
}
