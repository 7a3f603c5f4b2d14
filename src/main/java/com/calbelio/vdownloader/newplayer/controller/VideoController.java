/*
 * Bridges an Android host to two collaborators: a PlayerController that receives lifecycle, key,
 * configuration, phone-state and broadcast events plus every PlaybackHost call, and a
 * PlayerPresenter that answers every PlayerInfo call. Both get this object at construction, and
 * the controller's actions are routed to the presenter. The forwarded call does not always share
 * the interface method's name, for example seekTo reaches setVolume. Each getter returns a
 * fallback such as null, false or -1 when its target field is null.
 */
package com.calbelio.vdownloader.newplayer.controller;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;

import com.calbelio.vdownloader.VideoItem;
import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.multicore.player.log.DebugLog;
import com.calbelio.vdownloader.newplayer.controller2.PlayerController;
import com.calbelio.vdownloader.newplayer.report.PlayerPresenter;
import com.calbelio.vdownloader.player.TorrentOpener;

public class VideoController implements PlaybackHost, PlayerInfo {


    /**
     * Log tag for every DebugLog call, the plain class name.
     */
    private static final String TAG = VideoController.class.getSimpleName();

    private PlayerController playbackController;
    private PlayerPresenter stateModel;
    private Context context;

    public VideoController(Context context) {
        DebugLog.logDebug(TAG, "VideoController");
        this.context = context;
        playbackController = new PlayerController(context, this);
        stateModel = new PlayerPresenter(context, this);
        // The controller's action listener can only be set once the presenter exists, so both are
        // built first.
        playbackController.setActionListener(stateModel.asControl());
    }

    /**
     * The presenter restores playback from the bundle before the controller's onCreate runs; the
     * bundle is passed on as given.
     */
    public void onCreate(Bundle savedInstanceState) {
        DebugLog.logDebug(TAG, "onCreate");
        stateModel.initPlayback(savedInstanceState);
        playbackController.onCreate(savedInstanceState);
    }

    /**
     * Releasing is done through the controller's back-press handling; the controller gets no
     * separate release call.
     */
    public void release() {
        if (playbackController != null) {
            playbackController.onBackPressed();
        }
    }

    public void onResume() {
        DebugLog.logDebug(TAG, "onResume->");
        if (playbackController != null) {
            playbackController.onResume();
        }
    }

    /**
     * Only logs; the controller is not told about onStart.
     */
    public void onStart() {
        DebugLog.logDebug(TAG, "onStart->");
    }

    public void onRestart() {
        DebugLog.logDebug(TAG, "onRestart->");
        if (playbackController != null) {
            playbackController.onRestart();
        }
    }

    public void onPause() {
        DebugLog.logDebug(TAG, "onPause->");
        if (playbackController != null) {
            playbackController.onPause();
        }
    }

    public void onStop() {
        DebugLog.logDebug(TAG, "onStop->");
        if (playbackController != null) {
            playbackController.onStop();
        }
    }

    public void onDestroy() {
        DebugLog.logDebug(TAG, "onDestroy");
        if (playbackController != null) {
            playbackController.onDestroy();
        }
    }

    /**
     * The controller still handles the key, but false is returned in every case, so the caller
     * sees the key as not consumed.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (playbackController != null) {
            playbackController.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    public String getUrl() {
        return stateModel != null ? stateModel.getMediaUrl() : null;
    }

    @Override
    public String getReferer() {
        return stateModel != null ? stateModel.getDisplayName() : null;
    }

    /**
     * Returns the presenter's resume position, and getCount below its default index; both give -1
     * without a presenter.
     */
    @Override
    public int getIndex() {
        return stateModel != null ? stateModel.getResumePosition() : -1;
    }

    @Override
    public int getCount() {
        return stateModel != null ? stateModel.getDefaultIndex() : -1;
    }

    /**
     * Passes the telephony state and the number straight to the controller.
     */
    public void onPhoneStateChanged(int state, String incomingNumber) {
        DebugLog.logDebug(TAG, "onPhoneStateChanged->");
        if (playbackController != null) {
            playbackController.onPhoneStateChanged(state, incomingNumber);
        }
    }

    public void onReceive(Context context, Intent intent) {
        if (playbackController != null) {
            playbackController.onBroadcastReceived(context, intent);
        }
    }

    @Override
    public long getPosition() {
        return playbackController != null ? playbackController.getPosition() : -1L;
    }

    /**
     * Reloads the controller's player with the new source, starting at the given position.
     */
    @Override
    public void playSource(String source, int position) {
        if (playbackController != null) {
            playbackController.reloadPlayer(source, position);
        }
    }

    @Override
    public boolean isFavorite() {
        return stateModel != null ? stateModel.hasResId() : false;
    }

    /**
     * The only int getter whose fallback is 0 rather than -1; the value is the presenter's like
     * state.
     */
    @Override
    public int getQuality() {
        return stateModel != null ? stateModel.getLikeState() : 0;
    }

    @Override
    public String getPath() {
        return stateModel != null ? stateModel.getSourceType() : null;
    }

    @Override
    public boolean isDownloaded() {
        return stateModel != null ? stateModel.isLiveStream() : false;
    }

    @Override
    public boolean isCompleted() {
        return stateModel != null ? stateModel.isSeekable() : false;
    }

    @Override
    public boolean isMuted() {
        return stateModel != null ? stateModel.isControlsEnabled() : false;
    }

    @Override
    public boolean isLooping() {
        return stateModel != null ? stateModel.isLocalFile() : false;
    }

    @Override
    public boolean isFullscreen() {
        return stateModel != null ? stateModel.isNetworkStream() : false;
    }

    @Override
    public int getProgress() {
        return stateModel != null ? stateModel.getVideoType() : -1;
    }

    @Override
    public String getSubtitlePath() {
        return stateModel != null ? stateModel.getVideoPath() : null;
    }

    /**
     * Without a presenter the type falls back to PlayingType_Local.
     */
    @Override
    public TorrentOpener.PlayingType getPlayingType() {
        return stateModel != null ? stateModel.getPlayingType() : TorrentOpener.PlayingType.PlayingType_Local;
    }

    @Override
    public VideoItem getVideoItem() {
        return stateModel != null ? stateModel.getVideoItem() : null;
    }

    public void onConfigChanged(Configuration newConfig) {
        if (playbackController != null) {
            playbackController.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public int getVolume() {
        return stateModel != null ? stateModel.getTaskId() : -1;
    }

    @Override
    public String getSourceName() {
        return stateModel != null ? stateModel.getMovieId() : null;
    }

    /**
     * Hands the playlist id and task to the presenter's playTask; nothing happens without a
     * presenter.
     */
    @Override
    public void setTask(int playlistId, VideoTask task) {
        if (stateModel != null) {
            stateModel.playTask(playlistId, task);
        }
    }

    /**
     * The int is passed to the controller's setVolume.
     */
    @Override
    public void seekTo(int volume) {
        if (playbackController != null) {
            playbackController.setVolume(volume);
        }
    }

    /**
     * Returns the controller's player state, or -1 without a controller.
     */
    @Override
    public int getDuration() {
        return playbackController != null ? playbackController.getPlayerState() : -1;
    }

    /**
     * Both this and getSourceUrl read the presenter's subtitle data: the subtitle-file flag and
     * the subtitle path.
     */
    @Override
    public boolean isPlaying() {
        return stateModel != null ? stateModel.hasSubtitleFile() : false;
    }

    @Override
    public String getSourceUrl() {
        return stateModel != null ? stateModel.getSubtitlePath() : null;
    }

    /**
     * Only the presenter writes to the bundle; the controller is not asked to save anything.
     */
    public void saveState(Bundle outState) {
        if (stateModel != null) {
            stateModel.saveState(outState);
        }
    }

    @Override
    public void setMode(int direction) {
        if (stateModel != null) {
            stateModel.playAdjacent(direction);
        }
    }

    /**
     * The input bitmap goes to the presenter's captureFrame; getTitle below returns the
     * presenter's screenshot URI.
     */
    @Override
    public Bitmap applyFilter(Bitmap input) {
        return stateModel != null ? stateModel.captureFrame(input) : null;
    }

    @Override
    public String getTitle() {
        return stateModel != null ? stateModel.getScreenshotUri() : null;
    }
}
