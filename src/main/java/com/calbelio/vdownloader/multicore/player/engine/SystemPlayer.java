/*
 * Wraps android.media.MediaPlayer behind the Player interface, matching ApolloPlayer method for
 * method. Under Android's state rules, setDataSource must come before prepareAsync, and start only
 * after the prepared callback that arrives through SystemOnPreparedAdapter. Calls out of that
 * order make the platform player throw IllegalStateException or report an error. Listener setters
 * wrap each listener so that callbacks carry this wrapper.
 */
package com.calbelio.vdownloader.multicore.player.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import java.io.IOException;

public class SystemPlayer implements Player{
	/**
	 * Built as a field initializer, so both constructors get a platform player without needing a
	 * Context.
	 */
	private MediaPlayer player = new MediaPlayer();
	
	public SystemPlayer(){
	}
	
	public SystemPlayer(Context context){
		
	}
	
	@Override
	public void reset(){
		if(player != null) {
			player.reset();
		}
	}
	
	@Override
	public void setDataSource(String string) throws IOException{
		if(player != null){
			// IOException from the platform player propagates to the caller, and so does an
			// unchecked IllegalStateException if the player is not idle.
			player.setDataSource(string);
		}
	}
	
	@Override
	public int getCurrentPosition(){
		int result = 0;
		if(player != null){
			// Milliseconds from the platform player, or 0 only when there is no engine.
			result = player.getCurrentPosition();
		} 
		return result;
	}
	
	@Override
	public int getDuration(){
		int result = 0;
		if(player != null) {
			result = player.getDuration();
		}
		return result;
	}
	
	@Override
	public boolean isPlaying(){
		boolean result = false;
		if(player != null){
			result = player.isPlaying();
		}
		return result;
	}
	
	@Override
	public void seekTo(int msec){
		if(player != null){
			// The platform seek is asynchronous; msec is a position in milliseconds.
			player.seekTo(msec);
		}
	}
	
	@Override
	public void start(){
		if(player != null){
			player.start();
		}
	}
	
	@Override
	public void stop(){}
	
	@Override
	public void pause(){
		if(player != null){
			player.pause();
		}
	}
	
	@Override
	public void release(){
		if(player != null){
			player.release();
		}
	}
	
	@Override
	public void setScreenOnWhilePlaying(boolean on){
		if(player != null){
			player.setScreenOnWhilePlaying(on);
		}
	}
	
	@Override
	public void setDisplay(SurfaceHolder sh){
		if(player != null){
			player.setDisplay(sh);
		}
	}
	
	@Override
	public void prepareAsync(){
		if(player != null){
			// Returns at once, and preparation finishes later through the prepared listener.
			// Register that listener first so the callback is not missed.
			player.prepareAsync();
		}
	}
	
	@Override
	public int getVideoWidth(){
		int width = 0;
		if(player != null){
			width = player.getVideoWidth();
		}
		return width;
	}
	
	@Override
	public int getVideoHeight(){
		int height = 0;
		if(player != null){
			height = player.getVideoHeight();
		}
		return height;
	}		
	
	@Override
	public void setOnPreparedListener(PreparedListener listener){
		if(player != null){
			// Each setter wraps the listener in a System*Adapter holding this wrapper. Setting it
			// again replaces the previous platform listener.
			player.setOnPreparedListener(new SystemOnPreparedAdapter(this,listener));
		}
	}
	
	@Override
	public void setOnCompletionListener(CompletionListener listener){
		if(player != null){
			player.setOnCompletionListener(new SystemOnCompletionAdapter(this,listener));
		}
	}
	
	@Override
	public void setOnBufferingUpdateListener(BufferingListener listener){
		if(player != null){
			player.setOnBufferingUpdateListener(new SystemOnBufferingAdapter(this,listener));
		}
	}
	
	@Override
	public void setOnErrorListener(ErrorListener listener){
		if(player != null){
			player.setOnErrorListener(new SystemOnErrorAdapter(this,listener));
		}
	}
	
	@Override
	public void setOnInfoListener(InfoListener listener){
		if(player != null){
			player.setOnInfoListener(new SystemOnInfoAdapter(this,listener));
		}
	}
	
	@Override
	public void setOnStatusListener(OnStatusListener listener){}
	
	@Override
	public void setAudioTrack(int track){
		if(player != null){
			// the system player has no track selection; the value is used as the audio stream type
			player.setAudioStreamType(track);
		}
	}
	
	@Override
	public void setOnVideoSizeChangedListener(Player.VideoSizeListener listener){
		if(player != null){
			player.setOnVideoSizeChangedListener(new SystemOnVideoSizeAdapter(this, listener));
		}
	}
	
	
	@Override
	public Bitmap getCurrentFrame() {
		// Always null for this engine.
		return null;
	}
	
	
	@Override
	public int getIoErrorCode(){
		int code = 0;
		if(player != null){
			// Same fixed value as ApolloPlayer, so error comparisons behave the same on either
			// engine.
			code = -1004;
		}
		return code;
	}
	
	@Override
	public int getBufferingStartCode(){
		int code = 0;
		if(player != null){
			code = 701;
		}
		return code;
	}
	
	@Override
	public int getBufferingEndCode(){
		int code = 0;
		if(player != null){
			code = 702;
		}
		return code;
	}
	
	@Override
	public float getPlaybackRate(){
		// 0l widens to 0.0f, so the rate is always reported as zero.
		return 0l;
	}
	
}
