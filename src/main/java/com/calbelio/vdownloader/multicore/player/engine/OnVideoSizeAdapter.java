/*
 * Forwards Apollo video-size changes in pixels to a Player.VideoSizeListener, with the
 * ApolloPlayer wrapper as source.
 */
package com.calbelio.vdownloader.multicore.player.engine;

import com.UCMobile.Apollo.MediaPlayer;

class OnVideoSizeAdapter implements MediaPlayer.OnVideoSizeChangedListener {
	final ApolloPlayer player;
	final Player.VideoSizeListener listener;
	OnVideoSizeAdapter(ApolloPlayer player, Player.VideoSizeListener listener){
		this.player = player;
		this.listener = listener;
	}
	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height){
		// A null listener is accepted here, and the callback is then dropped.
		if(listener != null){
			listener.onVideoSizeChanged(player, width, height);
		}
	}
}
