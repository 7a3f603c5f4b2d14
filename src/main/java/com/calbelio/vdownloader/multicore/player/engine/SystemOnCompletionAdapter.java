/*
 * Forwards platform playback-completion callbacks to a Player.CompletionListener, passing the
 * SystemPlayer wrapper instead of the android MediaPlayer.
 */
package com.calbelio.vdownloader.multicore.player.engine;

import android.media.MediaPlayer;

class SystemOnCompletionAdapter implements MediaPlayer.OnCompletionListener{
	final SystemPlayer player;
	final Player.CompletionListener listener;
	SystemOnCompletionAdapter(SystemPlayer player,Player.CompletionListener listener){
		this.player = player;
		this.listener = listener;
	}
	public void onCompletion(MediaPlayer mp){
		listener.onCompletion(player);
	}
}
