/*
 * Forwards the Apollo prepared callback to a Player.PreparedListener, passing the ApolloPlayer
 * wrapper instead of the engine object.
 */
package com.calbelio.vdownloader.multicore.player.engine;

import com.UCMobile.Apollo.MediaPlayer;

class OnPreparedAdapter implements MediaPlayer.OnPreparedListener {
	final ApolloPlayer player;
	final Player.PreparedListener listener;
	OnPreparedAdapter(ApolloPlayer player,Player.PreparedListener listener) {
		this.player = player;
		this.listener = listener;
	}
	public void onPrepared(MediaPlayer mp){
		listener.onPrepared(player);
	}
}
