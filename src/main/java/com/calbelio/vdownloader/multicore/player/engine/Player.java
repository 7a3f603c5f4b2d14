/*
 * Engine-neutral media player contract implemented by SystemPlayer and ApolloPlayer. Its nested
 * callback interfaces always receive the Player wrapper rather than any engine object.
 * PlayerFactory hands out implementations typed as this interface.
 */
package com.calbelio.vdownloader.multicore.player.engine;

import android.graphics.Bitmap;
import android.view.SurfaceHolder;

import java.io.IOException;

public interface Player {
	/**
	 * Only SystemPlayer propagates IOException here; ApolloPlayer's override declares none.
	 */
	void setDataSource(String path) throws IOException;
	int getCurrentPosition();
	int getDuration();
	boolean isPlaying();
	void seekTo(int msec);
	void start();
	void stop();
	void pause();
	void release();
	void setScreenOnWhilePlaying(boolean on);
	void setDisplay(SurfaceHolder sh);
	void prepareAsync();
	void reset();
	int getVideoWidth();
	int getVideoHeight();
	/**
	 * Both implementations return the same fixed values for these three codes, so the what and
	 * extra values seen by ErrorListener and InfoListener can be compared with them on either
	 * engine.
	 */
	int getIoErrorCode();
	int getBufferingStartCode();
	int getBufferingEndCode();
	void setAudioTrack(int track);
	float getPlaybackRate();
	void setOnPreparedListener(PreparedListener listener);
	void setOnCompletionListener(CompletionListener listener);
	void setOnBufferingUpdateListener(BufferingListener listener);
	void setOnErrorListener(ErrorListener listener);
	void setOnInfoListener(InfoListener listener);
	void setOnVideoSizeChangedListener(VideoSizeListener listener);
	void setOnStatusListener(OnStatusListener listener);
	Bitmap getCurrentFrame();

	/**
	 * Declares no methods.
	 */
	public interface OnStatusListener{
	}

	public interface PreparedListener {
		void onPrepared(Player mp);
	}

	public interface CompletionListener{
		void onCompletion(Player mp);
	}

	public interface BufferingListener {
		void onBufferingUpdate(Player mp, int percent);
	}

	public interface ErrorListener{
		/**
		 * The returned boolean is passed back unchanged to the engine through the error adapters.
		 */
		boolean onError(Player mp,int what,int extra);
	} 

	public interface InfoListener {
		boolean onInfo(Player mp, int what,int extra);
	}

	public interface VideoSizeListener{
		void onVideoSizeChanged(Player mp, int width, int height);
	}
}
