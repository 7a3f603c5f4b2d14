/*
 * Adapts an Apollo engine MediaPlayer to the Player interface so callers can drive it the same way
 * as SystemPlayer. The engine is created and given one option in the constructor. Every other call
 * forwards to it behind a null check, returning 0, false or null when there is no engine. The
 * listener setters wrap the caller's listener in an On*Adapter, so engine callbacks reach
 * listeners with this wrapper as their source instead of the engine object.
 */
package com.calbelio.vdownloader.multicore.player.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceHolder;

import com.UCMobile.Apollo.MediaPlayer;

public class ApolloPlayer implements Player{
	/**
	 * Engine owned by this wrapper, assigned once in the constructor and handed to release() when
	 * the caller is done.
	 */
	private MediaPlayer player ;
	
	public ApolloPlayer(Context context){
		// The option is set right after creation, before any data source. PlayerFactory passes the
		// application context and turns any Throwable thrown here into a null result.
		player = new MediaPlayer(context);
		player.setOption("rw.instance.ap_cache3","0");
	}
	
	@Override
	public void reset(){
		if(player != null) {
			player.reset();
		}
	}
	
	@Override
	public void setDataSource(String string){
		if(player != null){
			player.setDataSource(string);
		}
	}
	
	@Override
	public int getCurrentPosition(){
		int result = 0;
		if(player != null){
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
		// Each setter builds a fresh adapter holding this wrapper, so the callback's first
		// argument is this ApolloPlayer rather than the engine's MediaPlayer.
		if(player != null){
			player.setOnPreparedListener(new OnPreparedAdapter(this,listener));
		}
	}
	
	@Override
	public void setOnCompletionListener(CompletionListener listener){
		if(player != null){
			player.setOnCompletionListener(new OnCompletionAdapter(this,listener));
		}
	}
	
	@Override
	public void setOnBufferingUpdateListener(BufferingListener listener){
		if(player != null){
			player.setOnBufferingUpdateListener(new OnBufferingAdapter(this,listener));
		}
	}
	
	@Override
	public void setOnErrorListener(ErrorListener listener){
		if(player != null){
			player.setOnErrorListener(new OnErrorAdapter(this,listener));
		}
	}
	
	@Override
	public void setOnInfoListener(InfoListener listener){
		if(player != null){
			player.setOnInfoListener(new OnInfoAdapter(this,listener));
		}
	}
	
	@Override
	public void setOnStatusListener(OnStatusListener listener){}
	
	@Override
	public void setAudioTrack(int track){
		if(player != null){
			player.setAudioTrack(track);
		}
	}
	
	@Override
	public void setOnVideoSizeChangedListener(Player.VideoSizeListener listener){
		if(player != null){
			player.setOnVideoSizeChangedListener(new OnVideoSizeAdapter(this, listener));
		}
	}
	
	
	@Override
	public Bitmap getCurrentFrame() {
		// Comes straight from the engine, or is null when there is no engine.
		Bitmap bitmap = null;
		if(player != null){
			bitmap = player.getCurrentFrame();
		}
		return bitmap;
	}
	
	
	/**
	 * Returns the same fixed value as SystemPlayer, so callers can compare error codes without
	 * knowing which engine is active. It is 0 only when there is no engine.
	 */
	@Override
	public int getIoErrorCode(){
		int code = 0;
		if(player != null){
			code = -1004;
		}
		return code;
	}
	
	/**
	 * Fixed values matching SystemPlayer's, so the what codes delivered to InfoListener compare
	 * the same way on either engine.
	 */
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
		// The long literal 0l widens to 0.0f, so the rate is always reported as zero.
		return 0l;
	}
	
}
