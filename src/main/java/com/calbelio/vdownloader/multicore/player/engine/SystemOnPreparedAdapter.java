/*
 * Forwards the platform prepared callback to a Player.PreparedListener, passing the SystemPlayer
 * wrapper instead of the android MediaPlayer.
 */
package com.calbelio.vdownloader.multicore.player.engine;

import android.media.MediaPlayer;

class SystemOnPreparedAdapter implements MediaPlayer.OnPreparedListener {
	final SystemPlayer player;
	final Player.PreparedListener listener;
	SystemOnPreparedAdapter(SystemPlayer player,Player.PreparedListener listener) {
		this.player = player;
		this.listener = listener;
	}
	public void onPrepared(MediaPlayer mp){
		listener.onPrepared(player);
	}
}
