/*
 * Forwards Apollo info callbacks to a Player.InfoListener with the ApolloPlayer wrapper as source,
 * and returns the listener's boolean unchanged to the engine.
 */
package com.calbelio.vdownloader.multicore.player.engine;

import com.UCMobile.Apollo.MediaPlayer;

class OnInfoAdapter implements MediaPlayer.OnInfoListener {
	final ApolloPlayer player;
	final Player.InfoListener listener;

	OnInfoAdapter(ApolloPlayer player,Player.InfoListener listener) {
		this.player = player;
		this.listener = listener;
	}
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		return listener.onInfo(player, what,extra);
	}
}
