/*
 * A single instance runs native ffprobe and ffmpeg commands and tracks one media job at a time.
 * combineM4vM4aToMp4 and convertM4aToMp3 check their input files, remember the job token, probe
 * the input's duration and then run ffmpeg. While ffmpeg runs, the native side calls
 * onJNICallback, which turns progress into per mille and passes it with the token to CombinTask. A
 * new job overwrites the previous token and duration, and stop only acts on the current token.
 */
package com.calbelio.vdownloader;

import android.os.Handler;
import android.util.Log;

import com.calbelio.vdownloader.download.service.CombinTask;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class VidmateCodec {
	
	public static final String CODEC_SO_NAME  = "libvidmatecodec.so";
	public static final String CODEC_MODUL_NAME = "vidmatecodec";
	public static final String SO_NAME = "vidmatecodec";
	public static final String DIR_OF_SO = "applibs";
	
	public static final int STATE_ERROR = -1;
	public static final int STATE_INIT = 1;
	public static final int STATE_CONVERTING = 2;
	public static final int STATE_FINISH = 3;
	public static final int STATE_COMBINING = 4;
	public static final int STATE_ABORT = 5;
	public static final int STATE_WORKING = 6;
	
	private static VidmateCodec instance = null;
	private CodecListener mListener;
	private Handler mHandler;
	private String mToken;
	private double mCurrentDuration;
	private double mTotalDuration;
	
	private VidmateCodec(){
	}
	
	public static VidmateCodec getInstance(){
		if (instance == null){
			synchronized(VidmateCodec.class){
				if(instance == null){
					instance = new VidmateCodec();
				}
			}
		}
		return instance;
	}

	// progress is reported to CombinTask in per mille of the total duration
	public void onJNICallback(int type, double duration) {
		// Working, combining and converting report the position reached, finish forces the full
		// total, and any other state reports 0. For example, 50 s of a 200 s total gives 250.
		if (type == STATE_WORKING 
				|| type == STATE_COMBINING 
				|| type == STATE_CONVERTING)
		{
			mCurrentDuration = duration;
		}
		else if (type == STATE_FINISH)
		{
			mCurrentDuration = mTotalDuration;
		}
		else
		{
			mCurrentDuration = 0;
		}
		double percent = mCurrentDuration / mTotalDuration * 1000;
		CombinTask.callStaticMethod(mToken, (int)percent);
	}
	
	public void stop(String token){
		Log.i("VidmateCodec", "stop token=" + token);
		// The token of an earlier job does nothing here, so stopping it cannot abort the current
		// one.
		if (token.equals(mToken)){
			stopFFmpeg();
		}
	}

	public int combineM4vM4aToMp4(String token, String m4vPath, String m4aPath, String mp4Path) {
		int ret = -1;
		if (checkFileExist(m4aPath) && checkFileExist(m4vPath)){
			mToken = token;
			// The duration comes from format.duration in the JSON output, and getDouble also
			// accepts a numeric string. Without it, -1 is returned and ffmpeg never runs.
			String str = runFFprobe(new String[]{"ffprobe", "-show_format", "-print_format", "json", "-i", m4vPath});
			Log.i("VidmateCodec", "result=" + str);
			try {
				JSONObject json = new JSONObject(str); 
				mTotalDuration = json.getJSONObject("format").getDouble("duration");
			} catch (JSONException e) {
				Log.e("VidmateCodec", e.toString());
				return ret;
			}
			Log.i("VidmateCodec", "mTotalDuration=" + mTotalDuration);
			// Both streams are copied without re-encoding into the mp4, and -y overwrites an
			// existing output file.
			String[] params = new String[]{"ffmpeg","-y", "-i", m4vPath, "-i", m4aPath, 
					"-acodec", "copy", "-vcodec", "copy", mp4Path};
			long start = System.currentTimeMillis();
			ret = runFFmpeg(params);
			// The elapsed time is logged in whole seconds.
			long duration = (System.currentTimeMillis()-start)/1000;
			Log.i("VidmateCodec", "result=" + ret + ", Time=" + duration);
		} else {
			Log.e("VidmateCodec", "m4aPath=" + m4aPath +" or " + "m4vPath=" + m4vPath + " not exist");
		}
		// Returns -1 when an input is missing or the probe fails, otherwise ffmpeg's own return
		// value.
		return ret;
	}
	
	public int convertM4aToMp3(String token, String m4aPath, String mp3Path) {
		int ret = -1;
		if (checkFileExist(m4aPath)){
			mToken = token;
			Log.i("VidmateCodec", "m4aPath=" + m4aPath + ",mp3Path=" + mp3Path);
			String str = runFFprobe(new String[]{"ffprobe", "-show_format", "-print_format", "json", "-i", m4aPath});
			Log.i("VidmateCodec", "result=" + str);
			try {
				JSONObject json = new JSONObject(str); 
				mTotalDuration = json.getJSONObject("format").getDouble("duration");
			} catch (JSONException e) {
				Log.e("VidmateCodec", e.toString());
				return ret;
			}
			Log.i("VidmateCodec", "mTotalDuration=" + mTotalDuration);
			// Re-encodes the audio with libshine at 128 kbit/s.
			String[] params = new String[]{"ffmpeg", "-y", "-i", m4aPath, "-acodec", "libshine", "-ab", "128k", mp3Path};
			long start = System.currentTimeMillis();
			ret = runFFmpeg(params);
			long duration = (System.currentTimeMillis()-start)/1000;
			Log.i("VidmateCodec", "result=" + ret + ", Time=" + duration);
		} else {
			Log.e("VidmateCodec", "m4aPath=" + m4aPath + " not exist");
		}
		return ret;
	}
	
	private boolean checkFileExist(String path){
		File file = new File(path);
		// An empty file counts as missing.
		return file.exists() && file.length() > 0;
	}
	
	public void setEventHandler(Handler handler) {
		mHandler = handler;
	}
	
	public Handler getEventHandler() {
		return mHandler;
	}	
	
	public void setListener(CodecListener listener) {
		mListener = listener;
	}
	
	public static native String runFFprobe(String[] argv);
	public static native int runFFmpeg(String[] argv);
	public static native void stopFFmpeg();
	
	public interface CodecListener {
		
	}
}
