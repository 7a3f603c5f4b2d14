/*
 * Forwards Apollo playback-completion callbacks to a Player.CompletionListener, passing the
 * ApolloPlayer wrapper instead of the engine object.
 */
package com.calbelio.vdownloader.multicore.player.engine;

import com.UCMobile.Apollo.MediaPlayer;

class OnCompletionAdapter implements MediaPlayer.OnCompletionListener{
	final ApolloPlayer player;
	final Player.CompletionListener listener;
	OnCompletionAdapter(ApolloPlayer player,Player.CompletionListener listener){
		this.player = player;
		this.listener = listener;
	}
	public void onCompletion(MediaPlayer mp){
		listener.onCompletion(player);
	}
}
