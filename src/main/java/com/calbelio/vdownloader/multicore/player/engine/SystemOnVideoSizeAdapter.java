/*
 * Forwards platform video-size changes in pixels to a Player.VideoSizeListener, with the
 * SystemPlayer wrapper as source.
 */
package com.calbelio.vdownloader.multicore.player.engine;

import android.media.MediaPlayer;

class SystemOnVideoSizeAdapter implements MediaPlayer.OnVideoSizeChangedListener {
	final SystemPlayer player;
	final Player.VideoSizeListener listener;
	SystemOnVideoSizeAdapter(SystemPlayer player, Player.VideoSizeListener listener){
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
