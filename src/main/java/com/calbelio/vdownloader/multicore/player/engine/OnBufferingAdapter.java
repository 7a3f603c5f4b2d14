/*
 * Forwards Apollo buffering-progress callbacks to a Player.BufferingListener, replacing the engine
 * object with the ApolloPlayer wrapper that registered it.
 */
package com.calbelio.vdownloader.multicore.player.engine;

import com.UCMobile.Apollo.MediaPlayer;

class OnBufferingAdapter implements MediaPlayer.OnBufferingUpdateListener{
	final ApolloPlayer player;
	final Player.BufferingListener listener;
	OnBufferingAdapter(ApolloPlayer player,Player.BufferingListener listener){
		this.player = player;
		this.listener = listener;
	}
	public void onBufferingUpdate(MediaPlayer mp, int percent){
		listener.onBufferingUpdate(player,percent);
	}
}
