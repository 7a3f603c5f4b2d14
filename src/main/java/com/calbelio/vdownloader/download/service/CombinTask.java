/*
 * Runs native media jobs for download tasks: type 0 merges a video file and an audio file into one
 * output, and type 1 converts an m4a file to mp3, both through VidmateCodec. isSupported loads the
 * codec library from the app data directory once a load succeeds. Each task carries a random
 * token; run() puts the task's listener into a static map under that token so that
 * callStaticMethod can pass progress for that token to it, and removes it when the job ends.
 * stop() clears the token and asks the codec to stop the job under the old value.
 */
package com.calbelio.vdownloader.download.service;

import android.util.Log;

import com.calbelio.vdownloader.VidmateCodec;
import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.utils.PathUtils;

import java.io.File;
import java.util.HashMap;
import java.util.UUID;

public class CombinTask {
    /**
     * Path of the codec library under the app data directory; the same static string also serves
     * as the lock in run(), so only one job runs at a time across all instances.
     */
    private static final String VIDEO_SO_PATH = (PathUtils.getAppDataDir(WapkaApplication.getInstance()) + "applibs/libvidmatecodec.so");
    /**
     * Stays false after a missing file or a failed load, so each later isSupported() call tries
     * again; once true it is never reset.
     */
    private static boolean isSupported = false;
    /**
     * Listeners of running jobs keyed by token, filled and emptied by run() and read by
     * callStaticMethod.
     */
    private static HashMap<String, CombinListener> mListenerList = new HashMap<>();
    private String audioFilePath;
    /**
     * 0 for merging video and audio, 1 for m4a to mp3, set by whichever constructor is used.
     */
    private int type = -1;
    /**
     * stop() sets this to null: a run() started afterwards does nothing, and a run in progress
     * skips onFinished.
     */
    String mToken;
    /**
     * Set when run() begins; stop() only calls the codec when this is true.
     */
    boolean mRuned = false;
    private String videoFilePath;
    private String m4aFilePath;
    private String mp3FilePath;
    private String outputFilePath;
    private CombinListener mListener;

    public interface CombinListener {
        void onFinished(int i);

        void onProgress(float f);

        void onStart();
    }

    private native int combvideo(String str, String str2, String str3, String str4);

    private native int m4a2mp3(String str, String str2, String str3);

    public native int stop(String str);


    public CombinTask(String audioFilePath2, String videoFilePath2, String outputFilePath2) {
        this.audioFilePath = audioFilePath2;
        this.videoFilePath = videoFilePath2;
        this.outputFilePath = outputFilePath2;
        this.type = 0;
        this.mToken = UUID.randomUUID().toString();
    }

    public CombinTask(String m4aFilePath2, String mp3FilePath2) {
        this.m4aFilePath = m4aFilePath2;
        this.mp3FilePath = mp3FilePath2;
        this.type = 1;
        this.mToken = UUID.randomUUID().toString();
        Log.w("CombinTask", "run:" + m4aFilePath2 + "=>" + mp3FilePath2);
    }

    public static boolean isSupported() {
        if (!isSupported) {
            if (new File(VIDEO_SO_PATH).exists()) {
                try {
                    System.out.println("videoso load...");
                    System.load(VIDEO_SO_PATH);
                    System.out.println("videoso load success...");
                    isSupported = true;
                } catch (Throwable t) {
                    System.out.println("videoso load fail...");
                    t.printStackTrace();
                    isSupported = false;
                }
            } else {
                System.out.println("videoso not exists...path=" + VIDEO_SO_PATH);
                isSupported = false;
            }
        }
        return isSupported;
    }

    /**
     * Runs on the calling thread and blocks until the codec returns. Order: onStart, register the
     * listener, run the conversion, report the result through onFinished (-1 if the codec threw),
     * then remove the listener from the map.
     */
    public void run() {
        synchronized (VIDEO_SO_PATH) {
            this.mRuned = true;
            if (this.mToken != null) {
                if (this.mListener != null) {
                    this.mListener.onStart();
                }
                try {
                    int result;
                    try {
                        if (this.mListener != null) {
                            mListenerList.put(this.mToken, this.mListener);
                        }
                        if (this.type == 1) {
                            result = VidmateCodec.getInstance().convertM4aToMp3(this.mToken, this.m4aFilePath, this.mp3FilePath);
                        } else {
                            result = VidmateCodec.getInstance().combineM4vM4aToMp4(this.mToken, this.videoFilePath, this.audioFilePath, this.outputFilePath);
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                        result = -1;
                    }
                    System.out.println("videoso result ..." + result);
                    if (this.mListener != null) {
                        // A stop() during the conversion nulls the token, so the listener is then
                        // not told the result.
                        if (this.mToken != null) {
                            this.mListener.onFinished(result);
                        }
                        // The map is keyed by token, so the entry is removed by its listener value.
                        mListenerList.values().remove(this.mListener);
                    }
                } catch (Throwable th) {
                    throw th;
                }
            }
        }
    }

    /**
     * Saves the token and clears it before asking the codec to stop that job; if run() had
     * started, the caller is then blocked for 2 seconds.
     */
    public void stop() {
        String token = this.mToken;
        this.mToken = null;
        try {
            if (this.mRuned) {
                VidmateCodec.getInstance().stop(token);
                Log.w("CombinTask", "stop");
                Thread.sleep(2000);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.w(getClass().getName(), e.toString());
        }
    }

    public void setListener(CombinListener l) {
        this.mListener = l;
    }

    /**
     * Progress is divided by 10 before it reaches the listener, so 455 arrives as 45.5; a token
     * with no registered listener is ignored.
     */
    public static void callStaticMethod(String token, int progress) {
        float v = ((float) progress) / 10.0f;
        CombinListener l = mListenerList.get(token);
        if (l != null) {
            l.onProgress(v);
        }
    }
}
