/*
 * Runs one playback screen. It builds a MediaPlayerCore, makes it the Activity's content view and
 * loads it from PlayerInfo. It then passes lifecycle, phone-state, broadcast, click and
 * player-host callbacks on to the player, the optional danmaku controller and the PlayerControl
 * listener. The context must be an Activity, because onCreate, reloadPlayer and finishActivity
 * cast it. Call setActionListener before onCreate, because setupPlayer and onCreate only notify a
 * listener that is already set. DanmakuStarter reads player, config and context directly and
 * writes danmaku.
 */
package com.calbelio.vdownloader.newplayer.controller2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.VideoItem;
import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.meme.MemeCropActivity;
import com.calbelio.vdownloader.multicore.player.MediaPlayerCore;
import com.calbelio.vdownloader.multicore.player.PlayerEventListener;
import com.calbelio.vdownloader.multicore.player.PlayerHost;
import com.calbelio.vdownloader.multicore.player.PlayerListener;
import com.calbelio.vdownloader.multicore.player.PlayerProgressListener;
import com.calbelio.vdownloader.multicore.player.engine.Player;
import com.calbelio.vdownloader.multicore.player.log.DebugLog;
import com.calbelio.vdownloader.multicore.player.log.ToastUtil;
import com.calbelio.vdownloader.newplayer.controller.PlayerInfo;
import com.calbelio.vdownloader.newplayer.controller.danmaku.DanmakuController;
import com.calbelio.vdownloader.newplayer.report.PlayerControl;
import com.calbelio.vdownloader.player.TorrentOpener;
import com.calbelio.vdownloader.player.music.MusicPlayerManager;
import com.calbelio.vdownloader.player.music.PlaybackTrack;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.MemeFileUtils;

public class PlayerController implements View.OnClickListener, PlayerHost {
    static final String TAG = PlayerController.class.getSimpleName();
    /**
     * Current engine view. It is created in onCreate and replaced by a fresh instance in
     * reloadPlayer, and it is null before onCreate, which is why most methods check it first.
     */
    MediaPlayerCore player;
    /**
     * Null until DanmakuStarter or reloadPlayer creates one for an eligible source name.
     * reloadPlayer sets it back to null when the new source is not eligible.
     */
    DanmakuController danmaku;
    PlayerControl actionListener;
    PlayerInfo config;
    Context context;
    /**
     * Each listener is built once with this controller and handed to the player in setupPlayer. So
     * a player rebuilt by reloadPlayer, or reconfigured by onRestart, receives the same listener
     * objects.
     */
    private Player.PreparedListener stateListener = new PlayerPreparedListener(this);
    private Player.ErrorListener infoListener = new PlayerErrorListener(this);
    private Player.CompletionListener errorListener = new PlayerCompletionListener(this);
    private PlayerEventListener eventListener = new PlayerPlayListener(this);
    private PlayerProgressListener progressListener = new PlayerPauseListener(this);
    private PlayerListener playerListener = new PlayerSeekListener(this);
    boolean restarted = false;
    /**
     * True between onResume and onPause.
     */
    boolean resumed = false;
    /**
     * Follows SCREEN_ON and SCREEN_OFF broadcasts. While false, a "state" 1 broadcast will not
     * restart playback.
     */
    boolean screenOn = true;

    public void setActionListener(PlayerControl listener) {
        this.actionListener = listener;
    }

    public PlayerController(Context context, PlayerInfo config) {
        this.context = context;
        this.config = config;
    }

    public void onCreate(Bundle savedInstance) {
        DebugLog.logDebug(TAG, "onCreate");
        // The cast on the next line requires the context to be an Activity. The player becomes the
        // whole content view, replacing whatever was there.
        player = new MediaPlayerCore(context);
        ((Activity) context).setContentView(player);
        setupPlayer();
        if (player != null) {
            if (config != null) {
                int progress = config.getProgress();
                // Danmaku is considered only when config.getProgress() is 0 or 1. Posting
                // DanmakuStarter delays its setup until the player view's queue runs, which is
                // after setupPlayer has already called prepare().
                if (progress == 1 || progress == 0) {
                    player.post(new DanmakuStarter(this));
                } else {
                    if (player != null) {
                        player.setDanmaku(false, DanmakuController.danmakuEnabled);
                    }
                }
            }
        }
        // Skipped when setActionListener was not called before onCreate.
        if (actionListener != null) {
            actionListener.reloadSubtitles();
        }
    }

    /**
     * Configures the current player from config and starts preparing it. Called from onCreate,
     * reloadPlayer and onRestart. Neither player nor config is checked here, so both must be
     * non-null. Every listener and property setter runs before prepare(), so the player already
     * has them when preparation begins.
     */
    final void setupPlayer() {
        DebugLog.logDebug(TAG, "onCreateMediaPlayer->");
        player.setScreenOnWhilePlaying(false);
        player.setDisplayMode(3);
        String dataSource = getDataSource();
        player.setSubtitle(dataSource, "smi", "UTF-8");
        player.setPlayerHost(this);
        player.setOnClickListener(this);
        player.setOnPreparedListener(stateListener);
        player.setOnErrorListener(infoListener);
        player.setOnCompletionListener(errorListener);
        player.setOnEventListener(eventListener);
        player.setOnProgressListener(progressListener);
        player.setOnPlayerListener(playerListener);
        player.setVideoPath(config.getUrl());
        player.setTitle(config.getReferer());
        player.setFavorite(config.isFavorite());
        player.setQuality(config.getQuality());
        player.setSourceType(config.getPath());
        player.setDownloaded(config.isDownloaded());
        player.setCompleted(config.isCompleted());
        player.setMuted(config.isMuted());
        player.setLooping(config.isLooping());
        player.setFullscreen(config.isFullscreen());
        player.setMode(3);
        int index = config.getIndex();
        int count = config.getCount();
        // The index is passed on only when it is not 0, not -1 and not equal to count. For
        // example, index 2 of count 5 is set, while index 0, or index 5 of count 5, is not passed
        // to the player.
        if (index != 0 && index != count && index != -1) {
            player.setIndex(index);
        }
        player.prepare();
        // Tells the listener which engine type the player reports once prepare() has been called.
        if (actionListener != null) {
            actionListener.setDisplayMode(player.getPlayerType());
        }
    }

    /**
     * Saves progress and finishes the Activity only when the player exists, is neither fullscreen
     * nor locked, and both a listener and a context are set. In every other case, including
     * fullscreen, the back press does nothing here.
     */
    public void onBackPressed() {
        if (player != null
                && !player.isFullscreen()) {
            if (actionListener != null &&
                    context != null) {
                if (!player.isLocked()) {
                    actionListener.saveProgress();
                    ((Activity) context).finish();
                }
            }
        }
    }

    /**
     * Resumes the player first, then danmaku, mirroring the order used in onPause.
     */
    public void onResume() {
        DebugLog.logDebug(TAG, "onResume->");
        resumed = true;
        if (player != null) {
            player.resume();
        }
        if (danmaku != null) {
            danmaku.onResume();
        }
    }

    /**
     * Pairs with onStop. Below SDK level 14 with player type 0, onStop released the player, so
     * this rebuilds it through setupPlayer on the same object and refreshes subtitles. In every
     * other case onStop only stopped the player, so nothing is redone.
     */
    public void onRestart() {
        DebugLog.logDebug(TAG, "onRestart->");
        restarted = true;
        if (Build.VERSION.SDK_INT < 14 &&
                player != null) {
            int type = player.getPlayerType();
            if (type == 0) {
                setupPlayer();
                if (actionListener != null) {
                    actionListener.refreshSubtitles();
                }
            }
        }
    }

    public void onPause() {
        DebugLog.logDebug(TAG, "onPause->");
        resumed = false;
        if (player != null) {
            player.pause();
        }
        if (danmaku != null) {
            danmaku.onPause();
        }
    }

    public void onStop() {
        DebugLog.logDebug(TAG, "onStop->");
        if (player != null) {
            if (actionListener != null) {
                // The resume position is read before the player is stopped or released.
                actionListener.setResumePosition(getPosition());
            }
            // Old platforms with player type 0 save progress and fully release the player;
            // onRestart rebuilds it under the same condition. Everything else is only stopped.
            if (Build.VERSION.SDK_INT < 14 &&
                    player.getPlayerType() == 0) {
                if (actionListener != null) {
                    actionListener.saveProgress();
                }
                player.release();
            } else {
                player.stop();
            }
        }
    }

    /**
     * Releases the player, then stops danmaku if one was created.
     */
    public void onDestroy() {
        if (player != null) {
            player.release();
        }
        if (danmaku != null) {
            danmaku.onStop();
        }
    }

    /**
     * Always returns false, so this controller never claims a key event.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Ringing and off-hook both pause, but only if the player is currently playing. Returning to
     * idle does nothing, so playback is not resumed automatically after a call.
     */
    public void onPhoneStateChanged(int state, String incomingNumber) {
        DebugLog.logDebug(TAG, "onPhoneStateChanged->");
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                if (player != null) {
                    boolean playing = player.isPlaying();
                    if (playing) {
                        player.pause();
                    }
                }
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                if (player != null) {
                    boolean playing = player.isPlaying();
                    if (playing) {
                        player.pause();
                    }
                }
                break;
        }
    }

    /**
     * Makes two independent checks on the same intent: an int "state" extra, then the action.
     * State 0 pauses if playing. State 1 restarts only if the player was playing before and the
     * screen is on. Any other value, including the -1 default for a non-int extra, does nothing.
     */
    public void onBroadcastReceived(Context context, Intent intent) {
        DebugLog.logDebug(TAG, "onBroadcastReceive->");
        if (intent != null) {
            if (intent.hasExtra("state")) {
                int state = intent.getIntExtra("state", -1);
                switch (state) {
                    case 0:
                        if (player != null) {
                            boolean playing = player.isPlaying();
                            if (playing) {
                                player.pause();
                            }
                        }
                        break;
                    case 1:
                        if (player != null && state == 1) {
                            boolean wasPlaying = player.wasPlaying();
                            if (wasPlaying) {
                                if (player != null &&
                                        screenOn) {
                                    player.start();
                                }
                            }
                        }
                        break;
                }
            }
        }

        // SCREEN_OFF clears screenOn and pauses playback. SCREEN_ON only sets screenOn again and
        // does not restart anything itself.
        if (intent != null &&
                intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
            screenOn = false;
            if (player != null) {
                boolean playing = player.isPlaying();
                if (playing) {
                    player.pause();
                }
            }
        } else if (intent != null &&
                intent.getAction().equals("android.intent.action.SCREEN_ON")) {
            screenOn = true;
        }
    }

    @Override
    public void onClick(View v) {
        // The id is compared against each view id down the nested chain, and only the first match
        // is handled. Ids that match none of them, such as the meme ids, fall through to the
        // checks after the chain.
        int id = v.getId();
        if (id != R.id.shortcut) {
            if (id != R.id.unlike) {
                if (id != R.id.like) {
                    if (id != R.id.download) {
                        if (id != R.id.cut) {
                            if (id != R.id.plugin_popup) {
                                if (id != R.id.previous_btn) {
                                    if (id != R.id.next_btn) {
                                        if (id != R.id.music) {
                                            if (id != R.id.share) {
                                                if (id != R.id.scale_button) {
                                                    if (id == R.id.back_btn) {
                                                        DebugLog.logDebug(TAG, "onClick back_btn->");
                                                        onBackPressed();
                                                    }
                                                } else {
                                                    DebugLog.logDebug(TAG, "onClick scale_button->");
                                                }
                                            } else {
                                                // Share pauses playback before handing the player to
                                                // the listener.
                                                if (player != null) {
                                                    player.pause();
                                                }

                                                if (actionListener != null) {
                                                    actionListener.onShare(player);
                                                }
                                            }
                                        } else {
                                            DebugLog.logDebug(TAG, "onClick music->");
                                            // Without config the method returns here, so neither
                                            // the meme check nor danmaku sees this click.
                                            if (config == null) {
                                                return;
                                            }
                                            String referer = config.getReferer();
                                            String url = config.getUrl();
                                            String subtitle = config.getSubtitlePath();
                                            TorrentOpener.PlayingType playerType = config.getPlayingType();
                                            VideoItem video = config.getVideoItem();
                                            // Builds a track from the current config, hands it to
                                            // the music player manager, then saves progress and
                                            // closes this screen.
                                            PlaybackTrack track = new PlaybackTrack(referer, url, subtitle, playerType, video);
                                            MusicPlayerManager.getInstance().playItem(context, track);
                                            finishActivity();
                                        }
                                    } else if (config != null) {
                                        config.setMode(-1);
                                    }
                                } else if (config != null) {
                                    config.setMode(1);
                                }
                            } else {
                                DebugLog.logDebug(TAG, "onClick plugin_popup->");
                            }
                        } else {
                            // Logs a start event, grabs the current frame and passes it through
                            // config.applyFilter. A null or recycled result counts as failure: a
                            // toast is shown and a "fail" event is logged.
                            if (config != null &&
                                    player != null) {
                                AnalyticsManager.getInstance().track("player_cut",
                                        "action", "start", "videoType", player.getVideoType(), "player", player.getPlayerType());
                                Bitmap bitmap = captureFrame();
                                Bitmap filted = config.applyFilter(bitmap);
                                if (filted != null && !filted.isRecycled()) {
                                    player.showCapturedFrame(filted);
                                    AnalyticsManager.getInstance().track("player_cut",
                                            "action", "succ", "videoType", player.getVideoType(), "player", player.getPlayerType());
                                } else {
                                    ToastUtil.showShortToast(context, "Screen capture fail!");
                                    AnalyticsManager.getInstance().track("player_cut",
                                            "action", "fail", "videoType", player.getVideoType(), "player", player.getPlayerType());
                                }
                            }
                        }
                    } else if (actionListener != null) {
                        actionListener.onDownloadClick();
                    }
                } else if (actionListener != null) {
                    actionListener.likeMovie();
                }
            } else if (actionListener != null) {
                actionListener.dislikeMovie();
            }
        } else if (actionListener != null) {
            actionListener.shareLink();
        }

        // Runs for every click that reaches it, whatever the chain above did. With a non-empty
        // config title, the title is parsed as the image URI for MemeCropActivity, a temp image
        // file is passed as the "output" extra, and this screen closes. With an empty title the
        // player shows a meme tip instead.
        if ((id == R.id.meme_tiny || id == R.id.meme_tis_layout) && config != null) {
            String url = config.getTitle();
            if (!TextUtils.isEmpty(url)) {
                AnalyticsManager.getInstance().track("player_cut", "action", "gotomeme");
                Intent intent = new Intent(context, MemeCropActivity.class);
                intent.setDataAndType(Uri.parse(url), "image/*");
                intent.putExtra("output", Uri.fromFile(MemeFileUtils.getTempImageFile()));
                context.startActivity(intent);
                finishActivity();
            } else {
                if (player != null) {
                    player.showMemeTip();
                }
            }
        }

        // Every click that gets this far is also forwarded to danmaku, even if it was handled
        // above.
        if (danmaku != null) {
            danmaku.onClick(v);
        }
    }

    /**
     * Current playback position from the player, or -1 when there is no player.
     */
    public int getPosition() {
        return player != null ? player.getCurrentPosition() : -1;
    }

    /**
     * Rebuilds playback from scratch. It stops danmaku, releases and drops the old player, creates
     * a new one as the content view and runs setupPlayer. Unlike onCreate, danmaku is set up
     * synchronously here, using the same progress and source-name rules as DanmakuStarter. The
     * field is cleared when the source is not eligible, so the stopped controller is not called
     * again. Does nothing unless both player and config exist.
     */
    public void reloadPlayer(String url, int position) {
        if (player != null &&
                config != null) {
            if (danmaku != null) {
                danmaku.onStop();
            }
            if (player != null) {
                player.release();
            }
            player = null;
            player = new MediaPlayerCore(context);
            ((Activity) context).setContentView(player);
            setupPlayer();
            int progress = config.getProgress();
            if (progress == 1 ||
                    progress == 0) {
                String sourceName = config.getSourceName();
                if (!TextUtils.isEmpty(sourceName) &&
                        !"0".equals(sourceName) &&
                        !"-1".equals(sourceName)) {
                    danmaku = new DanmakuController();
                    danmaku.init(context, player, sourceName);
                    if (player != null) {
                        player.setDanmaku(true, DanmakuController.danmakuEnabled);
                    }
                    AnalyticsManager.getInstance().track("danmaku_start", "videoType", progress);
                } else {
                    danmaku = null;
                    if (player != null) {
                        player.setDanmaku(false, DanmakuController.danmakuEnabled);
                    }
                }
            } else {
                danmaku = null;
                if (player != null) {
                    player.setDanmaku(false, DanmakuController.danmakuEnabled);
                }
            }
        }
    }

    @Override
    public void onPlaybackRequest() {

    }

    /**
     * Answers with config.getProgress(), or -1 without config.
     */
    @Override
    public int getVideoType() {
        return config != null ? config.getProgress() : -1;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (player != null) {
            player.onConfigurationChanged(newConfig);
        }
        if (danmaku != null) {
            danmaku.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Answers with config.getVolume(), or -1 without config.
     */
    @Override
    public int getTaskId() {
        return config != null ? config.getVolume() : -1;
    }

    @Override
    public void onTaskUpdate(int type, VideoTask task) {
        // Task updates are stored in config and dropped when config is null.
        if (config != null) {
            config.setTask(type, task);
        }
    }

    public void setVolume(int volume) {
        if (player != null) {
            player.setVolume(volume);
        }
    }

    @Override
    public void onEvent(int arg1, int arg2) {
        // Only code 4353 in the first argument is acted on: it saves progress and finishes the
        // Activity. All other events are ignored.
        if (arg1 == 4353) {
            finishActivity();
        }
    }

    /**
     * Shared exit path for the music, meme and event handlers. Progress is saved through the
     * listener before the Activity finishes.
     */
    private void finishActivity() {
        if (actionListener != null) {
            actionListener.saveProgress();
        }
        if (context != null) {
            ((Activity) context).finish();
        }
    }

    @Override
    public boolean hasSubtitle() {
        // Answers from config.isPlaying(), or false without config.
        return config != null ? config.isPlaying() : false;
    }

    /**
     * setupPlayer passes this value as the subtitle source. It is null without config.
     */
    public String getDataSource() {
        return config != null ? config.getSourceUrl() : null;
    }

    public Bitmap captureFrame() {
        return player != null ? player.captureBitmap() : null;
    }

    @Override
    public boolean isInteractive() {
        return true;
    }

    @Override
    public boolean isImeShow() {
        // Both danmaku queries answer false while no danmaku controller exists.
        return danmaku != null ? danmaku.isImeShow() : false;
    }

    @Override
    public void onBottomViewTouch() {
        // Calls release() on danmaku but keeps the field set, so later callbacks still go to the
        // same controller.
        if (danmaku != null) {
            danmaku.release();
        }
    }

    @Override
    public boolean isDanmakuOpen() {
        return danmaku != null ? danmaku.isDanmakuOpen() : false;
    }

    @Override
    public void onBufferingStart() {
        if (player != null) {
            if (danmaku != null) {
                int state = player.getState();
                // Buffering changes reach danmaku only while the player reports state 3; in any
                // other state they are dropped.
                if (state == 3) {
                    danmaku.onBufferingStart();
                }
            }
        }
    }

    @Override
    public void onBufferingEnd() {
        if (player != null) {
            if (danmaku != null) {
                int state = player.getState();
                // Uses the same state 3 condition as onBufferingStart.
                if (state == 3) {
                    danmaku.onBufferingEnd();
                }
            }
        }
    }

    public int getPlayerState() {
        // -1 when there is no player.
        return player != null ? player.getState() : -1;
    }
}
