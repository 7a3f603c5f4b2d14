/*
 * Forwards Apollo error callbacks to a Player.ErrorListener with the ApolloPlayer wrapper as
 * source, and returns the listener's boolean unchanged to the engine.
 */
package com.calbelio.vdownloader.multicore.player.engine;

import com.UCMobile.Apollo.MediaPlayer;

class  OnErrorAdapter implements MediaPlayer.OnErrorListener{
	final ApolloPlayer player;
	final Player.ErrorListener listener;
	OnErrorAdapter(ApolloPlayer player, Player.ErrorListener listener){
		this.player = player;
		this.listener = listener;
	}
	public boolean onError(MediaPlayer mp, int what,int extra ){
		return listener.onError(player,what,extra);
	}
}
