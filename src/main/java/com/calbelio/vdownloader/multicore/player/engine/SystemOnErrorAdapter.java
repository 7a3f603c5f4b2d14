/*
 * Forwards platform error callbacks to a Player.ErrorListener and returns its answer. On Android,
 * false makes the platform player also call its completion listener.
 */
package com.calbelio.vdownloader.multicore.player.engine;

import android.media.MediaPlayer;

class  SystemOnErrorAdapter implements MediaPlayer.OnErrorListener{
	final SystemPlayer player;
	final Player.ErrorListener listener;
	SystemOnErrorAdapter(SystemPlayer player, Player.ErrorListener listener){
		this.player = player;
		this.listener = listener;
	}
	public boolean onError(MediaPlayer mp, int what,int extra ){
		return listener.onError(player,what,extra);
	}
}
