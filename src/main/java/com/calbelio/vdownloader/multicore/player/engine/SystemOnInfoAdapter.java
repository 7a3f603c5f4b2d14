/*
 * Forwards platform info callbacks, such as buffering start and end, to a Player.InfoListener with
 * the SystemPlayer wrapper, and returns its boolean.
 */
package com.calbelio.vdownloader.multicore.player.engine;

import android.media.MediaPlayer;

class SystemOnInfoAdapter implements MediaPlayer.OnInfoListener {
	final SystemPlayer player;
	final Player.InfoListener listener;

	SystemOnInfoAdapter(SystemPlayer player,Player.InfoListener listener) {
		this.player = player;
		this.listener = listener;
	}
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		return listener.onInfo(player, what,extra);
	}
}
