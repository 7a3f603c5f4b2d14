/*
 * Keeps a DanmakuEngine and a DanmakuModel in step with a MediaPlayerCore, and answers the
 * engine's and model's callbacks with the player's state, position and incoming batches. init must
 * run first. If the engine fails to attach, neither object exists and most calls do nothing.
 * onStart picks a mode: when no network is available it loads through the static
 * DanmakuModel.cacheAllDanmaku, and usedCache then keeps resume, pause and seek away from the
 * loader. Otherwise the loader is driven directly.
 */
package com.calbelio.vdownloader.newplayer.controller.danmaku;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.multicore.player.MediaPlayerCore;
import com.calbelio.vdownloader.multicore.player.log.DebugLog;
import com.calbelio.vdownloader.multicore.player.log.NetworkUtil;
import com.calbelio.vdownloader.newplayer.danmaku2.DanmakuBatch;
import com.calbelio.vdownloader.newplayer.danmaku2.DanmakuModel;
import com.calbelio.vdownloader.newplayer.danmaku2.DanmakuPlayer;
import com.calbelio.vdownloader.newplayer.listeners.danmaku.DanmakuCallback;
import com.calbelio.vdownloader.newplayer.listeners.danmaku.DanmakuEngine;
import com.calbelio.vdownloader.utils.AnalyticsManager;

public class DanmakuController implements DanmakuPlayer, DanmakuCallback {

    private final String tag = DanmakuController.class.getSimpleName();

    /**
     * A static field shared by every instance. Only the danmaku button toggles it; onOpen and
     * onClose leave it unchanged.
     */
    public static boolean danmakuEnabled = true;

    private MediaPlayerCore player;

    private DanmakuModel loader;

    private Context context;

    private boolean danmakuOpen = false;

    private DanmakuEngine engine;

    private String videoUrl;

    private boolean usedCache = false;

    /**
     * Counts cache loads made by onStart and onSeek, and decides whether a seek reloads the cache.
     */
    private int cacheCount = 0;

    /**
     * The context is later cast to Activity when sending, so it must be an Activity that contains
     * R.id.damaku_et.
     */
    public void init(Context context, MediaPlayerCore player, String videoUrl) {
        this.context = context;
        this.player = player;
        this.videoUrl = videoUrl;
        engine = new DanmakuEngine();
        // If attach fails the engine is dropped and no loader is created. Later calls then skip
        // both, except the offline cache loads, which use the static DanmakuModel method.
        if (!engine.attach(this.context, player, this)) engine = null;
        else loader = new DanmakuModel(this.context, videoUrl, this);
    }

    public void onStart() {
        DebugLog.logDebug(tag, "onStart");
        if (engine != null) engine.start();
        // Offline, comments come from the cache, and cacheCount records the load. Online, the live
        // loader starts instead.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            usedCache = true;
            if (usedCache) {
                DanmakuModel.cacheAllDanmaku(videoUrl, this);
                cacheCount++;
            }
        } else {
            usedCache = false;
            if (loader != null) loader.onStart();
        }
        DebugLog.logDebug(tag, "onStart usedCache = " + usedCache);
    }

    public void onStop() {
        DebugLog.logDebug(tag, "onStop");
        if (engine != null) engine.stop();
        if (loader != null) loader.onStop();
    }

    public void onOpen() {
        DebugLog.logDebug(tag, "onOpen");
        if (!danmakuOpen) {
            if (engine != null) engine.open();
            danmakuOpen = true;
        }
    }

    public void onClose() {
        DebugLog.logDebug(tag, "onClose");
        if (danmakuOpen) {
            if (engine != null) engine.close();
            danmakuOpen = false;
        }
    }

    public void onResume() {
        DebugLog.logDebug(tag, "onResume");
        if (engine != null) engine.resume();
        if (!usedCache && loader != null) loader.onResume();
    }

    public void onPause() {
        DebugLog.logDebug(tag, "onPause");
        if (engine != null) engine.pause();
        if (!usedCache && loader != null) loader.onPause();
    }

    public void onSeek(int msec, boolean synced) {
        DebugLog.logDebug(tag, "onSeek");
        if (engine != null) engine.seekTo(msec, synced);
        // In cache mode a seek reloads the cache unless cacheCount is 1. For example, after an
        // offline onStart the count is 1, so the first seek skips the reload and moves the count
        // to 2. Every later seek reloads.
        if (usedCache) {
            DebugLog.logDebug(tag, "onSeek gtDanmakuCacheCount = " + cacheCount);
            if (cacheCount != 1) DanmakuModel.cacheAllDanmaku(videoUrl, this);
            cacheCount++;
        } else if (loader != null) loader.onSeek(msec, synced);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.danmaku_btn: {
                if (danmakuOpen) {
                    if (engine != null) engine.close();
                } else {
                    if (engine != null) engine.open();
                }
                // The instance flag and the static danmakuEnabled are both flipped, not set from
                // each other, so they agree only if they agreed before.
                danmakuOpen = !danmakuOpen;
                danmakuEnabled = !danmakuEnabled;
                AnalyticsManager.getInstance().track("danmaku_open", "type", danmakuOpen);
                break;
            }
            case R.id.damaku_send: {
                // The input field is looked up on the context cast to Activity. A non-Activity
                // context throws ClassCastException here.
                EditText danmaku = (EditText) ((Activity) context).findViewById(R.id.damaku_et);
                if (loader != null && player != null) {
                    String text = danmaku.getText().toString().trim();
                    if (!TextUtils.isEmpty(text)) {
                        // Trimmed text that is empty is not sent, and longer text is cut to 50
                        // characters. A 60-character entry sends its first 50. It is stamped with
                        // the player's current position.
                        if (text.length() > 50) text = text.substring(0, 50);
                        loader.sendDanmaku(text, player.getCurrentPosition(), 0);
                    }
                }
                if (engine != null) engine.handleClick(view);
                AnalyticsManager.getInstance().track("danmaku_send");
                break;
            }
            case R.id.danmaku_input: {
                // player is not null-checked here. In state 3 with live loading, the loader pauses
                // while the input opens, and onImeHidden later resumes it.
                if (player.getState() == 3) {
                    if (loader != null && !usedCache) loader.onPause();
                }
                if (engine != null) engine.handleClick(view);
                AnalyticsManager.getInstance().track("danmaku_input");
                break;
            }
            case R.id.play_btn: {
                onResume();
                break;
            }
            case R.id.turn_button: {
                if (player != null) {
                    int state = player.getState();
                    // Only states 4 (pause) and 3 (resume) are handled; any other state leaves the
                    // engine and loader untouched.
                    switch (state) {
                        case 4:
                            onPause();
                            break;
                        case 3:
                            onResume();
                            break;
                    }
                }
                break;
            }
        }
    }

    @Override
    public int getState() {
        DebugLog.logDebug(tag, "getCurrStatus");
        // With no player this reports -1, and getPosition reports 0.
        return player != null ? player.getState() : -1;
    }

    @Override
    public long getPosition() {
        DebugLog.logDebug(tag, "getCurrPos");
        return player != null ? player.getCurrentPosition() : 0;
    }

    @Override
    public void pushBatch(DanmakuBatch batch) {
        DebugLog.logDebug(tag, "getDanmakuData");
        // Batches are dropped when there is no engine or the batch is null.
        if (engine == null || batch == null) return;
        engine.setData(batch);
    }

    public boolean isImeShow() {
        DebugLog.logDebug(tag, "isImeShow");
        return engine != null ? engine.isImeShowing() : false;
    }

    public void release() {
        // This only hides the input method. The loader and engine keep running until onStop.
        if (engine != null) engine.hideIme();
    }

    public void onConfigurationChanged(Configuration config) {
        if (engine != null) engine.onConfigChanged(config);
    }

    public boolean isDanmakuOpen() {
        return danmakuOpen;
    }

    @Override
    public void onImeHidden() {
        // Comments resume only in live mode. In cache mode the loader was never started.
        if (loader != null && !usedCache) loader.onResume();
    }

    public void setVisible(boolean visible) {
        if (engine != null) engine.setFullScreen(visible);
    }

    public void onBufferingStart() {
        DebugLog.logDebug(tag, "onMediaInfoBufferingStart");
        // Buffering pauses and resumes only the engine; the loader keeps its own state.
        if (engine != null) engine.pause();
    }

    public void onBufferingEnd() {
        DebugLog.logDebug(tag, "onMediaInfoBufferingEnd");
        if (engine != null) engine.resume();
    }
}
