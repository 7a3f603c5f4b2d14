/*
 * Wraps one process-wide MediaPlayer, tracks its lifecycle in the integer code playState, and
 * sends analytics events for each playback session. prepare or resetDataSource create a fresh
 * player and set its source, and start, pause, seekTo, stop and release then check playState
 * before they touch the player. The entry points playLocal, playInPlayer and playExternal set
 * playingType, videoTask and videoItem. reportStart, reportFailure and reportPlaybackEnd read
 * those fields to pick which events to send. reportStart resets the session flags, and reported
 * and errorReported stop a session from sending success or failure events more than once.
 */
package com.calbelio.vdownloader.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.Toast;

import com.calbelio.vdownloader.VideoItem;
import com.calbelio.vdownloader.download.DownloadClient;
import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.favhis.PlayHistoryStore;
import com.calbelio.vdownloader.newplayer.activity.NewPlayerActivity;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.AnalyticsTracker;
import com.calbelio.vdownloader.utils.QueryParams;

import java.io.File;

public class PlaybackController {
    /**
     * The single shared controller, created on the first getInstance call and reused after that.
     */
    private static PlaybackController instance = null;
    MediaPlayer mediaPlayer = null;
    long elapsedTime = 0;

    VideoLayout videoLayout = VideoLayout.VIDEO_LAYOUT_STRETCH;
    int volume  =100;
    int maxVolume = 100;
    // 1 idle, 2 data source set, 5 started, 6 paused, 8 stopped, 9 released, 10 paused with saved position
    private int playState = 1;
    /**
     * Records that a pause was asked for, not the player's real state: pause and pauseSaved set it
     * even when the player was not in state 5, and start clears it even when the player does not
     * start.
     */
    boolean paused = false;
    /**
     * Playback offset in milliseconds, taken from the player by savePosition or from
     * videoTask.playPosition in prepare; restorePosition skips the seek when it is -1.
     */
    private int position = 0;
    /**
     * The source last given to prepare; resetDataSource reuses it, isLocalProxyUrl inspects it and
     * reportPlaybackEnd uses it as the history key.
     */
    String url = null;
    /**
     * Created and started on port 9003 by playInPlayer the first time a non-vid file is played,
     * then kept for later calls.
     */
    LocalHttpServer2 httpServer = null;
    long lastTime = 0;
    /**
     * Reset to 0 whenever a new data source is set; getBufferPercent returns it.
     */
    int bufferPercent = 0;

    public boolean isLocalProxyUrl(){
        return url != null && url.startsWith("http://127.0.0.1:") && !url.endsWith(".m3u8");
    }

    /**
     * Set by reportStart and cleared by reportPlaybackEnd; while it is true, playLocal and
     * playExternal return at once.
     */
    boolean sessionActive = false;

    public static PlaybackController getInstance() {
        if (instance == null) {
            instance = new PlaybackController();
        }
        return instance;
    }

    enum VideoLayout {
        VIDEO_LAYOUT_STRETCH,
        VIDEO_LAYOUT_ORIGIN;
    }

    boolean hasPlayer() {
        return mediaPlayer != null;
    }

    void savePosition() {
        if (mediaPlayer != null) {
            position = mediaPlayer.getCurrentPosition();
        }
    }

    boolean isOnliveTv(){
        return playingType == TorrentOpener.PlayingType.PlayingType_onliveTv;
    }
    /**
     * Requires mediaPlayer to be non-null; seeks to the stored position unless it is -1.
     */
    void restorePosition() {
        if (position != -1) {
            mediaPlayer.seekTo(position);
        }
    }

    /**
     * Reuses the current player unless there is none or it was released (state 9). It neither sets
     * a data source nor changes playState, so a new player still needs its source set.
     */
    MediaPlayer ensurePlayer() {
        if (mediaPlayer == null || 9 == playState) {
            mediaPlayer = new MediaPlayer();
            paused = false;
        }
        return mediaPlayer;
    }

    VideoTask videoTask;

    /**
     * Builds a new player on the music stream and resets buffering, position and paused. It takes
     * the resume point from videoTask when one is set, then sets the data source. It returns true
     * and moves to state 2 only if setDataSource succeeds; on an exception, url and playState keep
     * their old values and the error is only printed.
     */
    boolean prepare(String url) {
        bufferPercent = 0;
        boolean ok = false;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        position = 0;
        paused = false;
        if (videoTask != null){
            // For example, a task saved at 42000 ms leaves position at 42000, ready for
            // restorePosition.
            position = videoTask.playPosition;
        }
        try {
            mediaPlayer.setDataSource(url);
            this.url = url;
            playState = 2;
            ok = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ok;
    }

    /**
     * Releases the current player and sets the same url on a new one. Unlike prepare, it leaves
     * position and paused unchanged, so a saved resume point survives the reset.
     */
    boolean resetDataSource(){
        bufferPercent = 0;
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        boolean ok = false;
        try {
            mediaPlayer.setDataSource(url);
            playState = 2;
            ok = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ok;
    }

    int getState() {
        return playState;
    }

    /**
     * Other code uses this to set codes that the methods below test but that this class does not
     * assign itself, such as 4 and 7.
     */
    void setState(int state) {
        playState = state;
    }

    boolean isPaused() {
        return paused;
    }

    /**
     * The player starts only from states 4, 6, 7 and 10 and then moves to 5; calls from any other
     * state, such as 2, leave the player as it is.
     */
    void start() {
        if (mediaPlayer != null) {
            if (playState == 4
                    || playState == 6
                    || playState == 7
                    || playState == 10
            ) {
                mediaPlayer.start();
                playState = 5;
            }
            paused = false;
        }
    }

    void pause() {
        if (mediaPlayer != null) {
            // Only a playing player (state 5) is paused and moved to 6; in any other state only
            // the paused flag changes.
            if (playState == 5) {
                mediaPlayer.pause();
                playState = 6;
            }
            paused = true;
        }
    }

    /**
     * Like pause, but it stores the position first and moves to 10. In state 10 getCurrentPosition
     * returns 0, so reportPlaybackEnd reads the stored value instead.
     */
    void pauseSaved() {
        if (mediaPlayer != null) {
            if (playState == 5) {
                savePosition();
                mediaPlayer.pause();
                playState = 10;
            }
            paused = true;
        }
    }

    /**
     * Seeks are applied only while playing or paused (5 or 6); in other states they are dropped
     * without notice.
     */
    void seekTo(int position) {
        if (playState == 5 || playState == 6) {
            if (mediaPlayer != null) {
                mediaPlayer.seekTo(position);
            }
        }
    }

    /**
     * Stops from any state and records 8.
     */
    void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            playState = 8;
        }
    }

    /**
     * State 9 tells ensurePlayer to build a new player. The listeners are cleared and the
     * reference is dropped, so hasPlayer returns false afterwards.
     */
    void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            playState = 9;
            mediaPlayer.setOnPreparedListener(null);
            mediaPlayer.setOnInfoListener(null);
            mediaPlayer.setOnBufferingUpdateListener(null);
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer = null;
        }
    }

    /**
     * Asks the player only in states 5 and 6; everywhere else, state 10 included, it returns 0.
     */
    int getCurrentPosition() {
        if (mediaPlayer != null) {
            if (playState > 4 && playState < 7) {
                return mediaPlayer.getCurrentPosition();
            }
        }
        return 0;
    }

    /**
     * Duration is read only in states 4 through 7, otherwise 0.
     */
    int getDuration() {
        if (mediaPlayer != null) {
            if (playState > 3
                    && playState < 8) {
                return mediaPlayer.getDuration();
            }
        }
        return 0;
    }

    boolean isPlaying(){
        return mediaPlayer!=null?mediaPlayer.isPlaying():false;
    }

    int getBufferPercent() {
        return bufferPercent;
    }

    long startTime;
    TorrentOpener.PlayingType playingType;
    VideoItem videoItem;

    /**
     * Ends the session. It stores the end position in PlayHistoryStore under url and adds one play
     * and the wall-clock time since startTime to the task; for example, startTime 1000 and a
     * current time of 61000 give 60000 ms. It then sends a success event unless this session
     * already failed or already reported.
     */
    public void reportPlaybackEnd() {
        // A session paused with pauseSaved ends at the stored position, for example 42000, not at
        // the 0 that getCurrentPosition would return in state 10.
        int endPosition = playState == 10 ? position : getCurrentPosition();
        PlayHistoryStore.updatePlayPosition(url, endPosition);
        sessionActive = false;
        long duration = System.currentTimeMillis() - startTime;
        if (videoTask != null) {
            videoTask.playPosition = endPosition;
            videoTask.videoItem.incrementPlayTimes();
            videoTask.videoItem.addPlayTime(duration);
            // A local play saves the task's play counts.
            if (playingType == TorrentOpener.PlayingType.PlayingType_Local) {
                DownloadClient.getInstance().saveTask(videoTask);
            }
        }

        // errorInfo stays set after reportFailure until the next reportStart, so a failed session
        // never also sends success.
        if (errorInfo != null) {
            return;
        }

        // Only reportStart clears this, so a second call in the same session sends no events but
        // still updates history and the play counts above.
        if (reported) {
            return;
        }
        reported = true;
        if (playingType != null) {
            String fileInfo, videoInfo;
            // The onliveTv and Onlive branches read videoItem and the others read
            // videoTask.videoItem, so the matching field must be set for the current type.
            switch (playingType) {
                case PlayingType_Local:
                    fileInfo = videoTask.videoItem.getFileInfo();
                    videoInfo = videoTask.videoItem.getVideoInfo();
                    AnalyticsManager.getInstance().track("player_local_succ",
                            "videoinfo", videoInfo,
                            "fileinfo", fileInfo,
                            "duration", duration);
                    AnalyticsTracker.getInstance().trackTiming("Player", "player_local_succ", duration);
                    AnalyticsTracker.getInstance().trackEvent("Player", "player_local_succ", null);
                    break;
                case PlayingType_onliveTv: {
                    QueryParams params = videoItem.extractFields("category", "linkid", "position",
                            "channelid");
                    AnalyticsManager.getInstance().track("player_livetv_succ", params,
                            "duration", duration);
                    AnalyticsTracker.getInstance().trackTiming("Player", "player_livetv_succ", duration);
                    AnalyticsTracker.getInstance().trackEvent("Player", "player_livetv_succ", null);
                }
                break;
                case PlayingType_Onlive:
                    fileInfo = videoItem.getFileInfo();
                    videoInfo = videoItem.getVideoInfo();
                    AnalyticsManager.getInstance().track("player_online_succ",
                            "videoinfo", videoInfo,
                            "fileinfo", fileInfo,
                            "duration", duration);
                    AnalyticsTracker.getInstance().trackTiming("Player", "player_online_succ", duration);
                    AnalyticsTracker.getInstance().trackEvent("Player", "player_online_succ", null);
                    break;
                case PlayingType_PerPlay:
                    fileInfo = videoTask.videoItem.getFileInfo();
                    videoInfo = videoTask.videoItem.getVideoInfo();
                    AnalyticsManager.getInstance().track("player_perplay_succ",
                            "videoinfo", videoInfo,
                            "fileinfo", fileInfo,
                            "duration", duration);
                    AnalyticsTracker.getInstance().trackTiming("Player", "player_perplay_succ", duration);
                    AnalyticsTracker.getInstance().trackEvent("Player", "player_perplay_succ", null);
                    break;
                case PlayingType_Sdcard:
                    fileInfo = videoTask.videoItem.getFileInfo();
                    videoInfo = videoTask.videoItem.getVideoInfo();
                    AnalyticsManager.getInstance().track("player_sdcard_succ",
                            "videoinfo", videoInfo,
                            "fileinfo", fileInfo,
                            "duration", duration);
                    AnalyticsTracker.getInstance().trackTiming("Player", "player_sdcard_succ", duration);
                    AnalyticsTracker.getInstance().trackEvent("Player", "player_sdcard_succ", null);
                    break;
            }
        }
    }

    /**
     * The last failure message of the session; reportStart clears it.
     */
    String errorInfo;
    boolean reported;
    private boolean errorReported;

    /**
     * Stores the message every time, so the latest message is kept, but sends the failure events
     * only once per session. playingType must be set before this is called, because the switch
     * reads it.
     */
    public void reportFailure(String errorInfo) {

        long duration = System.currentTimeMillis() - startTime;
        this.errorInfo = errorInfo;
        if (errorReported) {
            return;
        }
        errorReported = true;
        switch (playingType) {
            case PlayingType_Local: {
                String fileInfo = videoTask.videoItem.getFileInfo();
                String videoInfo = videoTask.videoItem.getVideoInfo();
                AnalyticsManager.getInstance().track("player_local_fail",
                        "videoinfo", videoInfo,
                        "fileinfo", fileInfo,
                        "errorinfo", this.errorInfo,
                        "duration", duration);
                AnalyticsTracker.getInstance().trackTiming("Player", "player_local_fail", duration);
                AnalyticsTracker.getInstance().trackEvent("Player", "player_local_fail", null);
            }
            break;
            case PlayingType_PerPlay: {
                String fileInfo = videoTask.videoItem.getFileInfo();
                String videoInfo = videoTask.videoItem.getVideoInfo();
                AnalyticsManager.getInstance().track("player_perplay_fail",
                        "videoinfo", videoInfo,
                        "fileinfo", fileInfo,
                        "errorinfo", this.errorInfo,
                        "duration", duration);
                AnalyticsTracker.getInstance().trackTiming("Player", "player_perplay_fail", duration);
                AnalyticsTracker.getInstance().trackEvent("Player", "player_perplay_fail", null);
            }
            break;
            case PlayingType_Sdcard: {
                String fileInfo = videoTask.videoItem.getFileInfo();
                String videoInfo = videoTask.videoItem.getVideoInfo();
                AnalyticsManager.getInstance().track("player_sdcard_fail",
                        "videoinfo", videoInfo,
                        "fileinfo", fileInfo,
                        "errorinfo", this.errorInfo,
                        "duration", duration);
                AnalyticsTracker.getInstance().trackTiming("Player", "player_sdcard_fail", duration);
                AnalyticsTracker.getInstance().trackEvent("Player", "player_sdcard_fail", null);
            }
            break;
            case PlayingType_Onlive: {
                String fileInfo = videoItem.getFileInfo();
                String videoInfo = videoItem.getVideoInfo();
                AnalyticsManager.getInstance().track("player_online_fail",
                        "videoinfo", videoInfo,
                        "fileinfo", fileInfo,
                        "errorinfo", this.errorInfo,
                        "duration", duration);
                AnalyticsTracker.getInstance().trackTiming("Player", "player_online_fail", duration);
                AnalyticsTracker.getInstance().trackEvent("Player", "player_online_fail", null);
            }
            break;
            case PlayingType_onliveTv: {
                QueryParams params = videoItem.extractFields("category", "linkid", "position",
                        "channelid");
                AnalyticsManager.getInstance().track("player_livetv_fail", params,
                        "errorinfo", this.errorInfo,
                        "duration", duration);
                AnalyticsTracker.getInstance().trackTiming("Player", "player_livetv_fail", duration);
                AnalyticsTracker.getInstance().trackEvent("Player", "player_livetv_fail", null);
            }
            break;
        }
    }

    /**
     * Clears the per-session flags and resets startTime before sending the start event, so
     * reportPlaybackEnd and reportFailure measure duration from this point.
     */
    private void reportStart() {
        sessionActive = true;
        errorInfo = null;
        reported = false;
        errorReported = false;
        startTime = System.currentTimeMillis();
        switch (playingType) {
            case PlayingType_Local: {
                String fileInfo = videoTask.videoItem.getFileInfo();
                String videoInfo = videoTask.videoItem.getVideoInfo();
                AnalyticsManager.getInstance().track("player_local",
                        "videoinfo", videoInfo,
                        "fileinfo", fileInfo);
            }
            break;
            case PlayingType_PerPlay: {
                String fileInfo = videoTask.videoItem.getFileInfo();
                String videoInfo = videoTask.videoItem.getVideoInfo();
                AnalyticsManager.getInstance().track("player_perplay",
                        "videoinfo", videoInfo,
                        "fileinfo", fileInfo);
            }
            break;
            case PlayingType_Sdcard: {
                String fileInfo = videoTask.videoItem.getFileInfo();
                String videoInfo = videoTask.videoItem.getVideoInfo();
                AnalyticsManager.getInstance().track("player_sdcard",
                        "videoinfo", videoInfo,
                        "fileinfo", fileInfo);
            }
            break;
            case PlayingType_Onlive: {
                String fileInfo = videoItem.getFileInfo();
                String videoInfo = videoItem.getVideoInfo();
                AnalyticsManager.getInstance().track("player_online",
                        "videoinfo", videoInfo,
                        "fileinfo", fileInfo);
            }
            break;
            case PlayingType_onliveTv: {
                QueryParams params = videoItem.extractFields("category", "linkid", "position",
                        "channelid");
                AnalyticsManager.getInstance().track("player_livetv", params);
            }
            break;
        }
    }

    /**
     * Records the start of a local session and clamps a negative resume point to 0; it does not
     * touch mediaPlayer. If the file is missing, it sends a failure event and shows a toast
     * without starting a session.
     */
    public void playLocal(Context context, VideoTask i) {
        if (sessionActive) {
            return;
        }
        playingType = TorrentOpener.PlayingType.PlayingType_Local;
        videoItem = null;
        videoTask = i;
        File file = new File(videoTask.filePath);
        if (!file.isFile()) {
            reportFailure("The file has been deleted");
            Toast.makeText(context, "The file has been deleted", Toast.LENGTH_LONG).show();
            return;
        }
        reportStart();
        if (videoTask.playPosition < 0) {
            videoTask.playPosition = 0;
        }
    }

    /**
     * Opens NewPlayerActivity for a downloaded task under the PerPlay type, without the
     * sessionActive check or reportStart. A missing file only shows a toast.
     */
    public void playInPlayer(Activity activity, VideoTask i)
    {
        File file = new File(i.filePath);
        if (!file.isFile()) {
            Toast.makeText(activity, "The file has been deleted", Toast.LENGTH_LONG).show();
            return;
        }
        videoTask = i;
        playingType = TorrentOpener.PlayingType.PlayingType_PerPlay;
        String url = file.getAbsolutePath();

        // non-vid files are streamed through the local http server
        if (i == null || i.videoItem == null || !i.videoItem.isVid()) {
            url = "http://127.0.0.1:" + 9003 + Uri.encode(file.getAbsolutePath(), "/");
            // The port here must match the one written into the URL above; the server is started
            // only once and reused.
            if (httpServer == null) {
                httpServer = new LocalHttpServer2();
                httpServer.start(9003);
            }
        }

        NewPlayerActivity.start(activity, 3, i, url, false);
    }

    /**
     * Hands the URL to whichever app handles ACTION_VIEW; startActivity throws
     * ActivityNotFoundException if none does. It sets startTime, a blank VideoTask and the PerPlay
     * type, but does not mark the session active.
     */
    public void playExternal(Context context, String url) {
        if (sessionActive) {
            return;
        }

        startTime = System.currentTimeMillis();
        videoTask = new VideoTask();
        playingType = TorrentOpener.PlayingType.PlayingType_PerPlay;
        LocalHttpServer2.getInstance();
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }
}
