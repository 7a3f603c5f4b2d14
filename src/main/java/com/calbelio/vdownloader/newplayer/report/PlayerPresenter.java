/*
 * Drives one player screen. initPlayback reads the launching Activity's intent to choose a source
 * kind (videoType), the URL to play, a title, a resume position and the like state, and wraps some
 * files in a local HTTP server URL. The PlaybackHost plays that URL and calls back through the
 * PlayerControl methods, which pass start, end and failure events to the PlayStatsReporter held in
 * display. playTask switches to another task inside the same screen, and playAdjacent uses it to
 * step through a task list. After onError, a posted ResultFinisher clears display and finishes the
 * Activity, so callbacks that check display then do nothing.
 */
package com.calbelio.vdownloader.newplayer.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.VideoItem;
import com.calbelio.vdownloader.download.DownloadClient;
import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.favhis.PlayHistoryStore;
import com.calbelio.vdownloader.favhis.ShareHelper;
import com.calbelio.vdownloader.media.local.common.actions.MediaActions;
import com.calbelio.vdownloader.multicore.player.log.DebugLog;
import com.calbelio.vdownloader.multicore.player.log.ToastUtil;
import com.calbelio.vdownloader.newplayer.controller.PlaybackHost;
import com.calbelio.vdownloader.newplayer.report.stats.PlayStatsReporter;
import com.calbelio.vdownloader.player.LocalHttpServer2;
import com.calbelio.vdownloader.player.TorrentOpener;
import com.calbelio.vdownloader.player.decrypt.VMateFileReader;
import com.calbelio.vdownloader.player.music.parser.Md5Util;
import com.calbelio.vdownloader.recommend.fullmovie.FullMovieParser;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.BitmapScaler;
import com.calbelio.vdownloader.utils.CommonUtils;
import com.calbelio.vdownloader.utils.MemeFileUtils;
import com.calbelio.vdownloader.utils.ShortcutUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

public class PlayerPresenter implements PlayerControl {

  private static final String logTag = PlayerPresenter.class.getSimpleName();

  /**
   * Must be an Activity: initPlayback, onCompletion and ResultFinisher cast it to Activity to read
   * the intent, set a result or finish.
   */
  Context context;

  /**
   * Created in initPlayback, or again in playTask if it is null, and set to null by
   * ResultFinisher; every use checks it for null first.
   */
  PlayStatsReporter display;
  private String mediaUrl;
  private String displayName;
  /**
   * Start offset handed to the host, in the same units as the "msec" Bundle key; negative stored
   * task positions are clamped to 0 before they get here.
   */
  private int resumePosition;
  private boolean hasResId = false;
  /**
   * 1 when the item's res_id has a recorded like, 2 for a recorded dislike, otherwise left at its
   * previous value (0 at construction).
   */
  private int likeState;
  private VideoItem item;
  private VideoTask task;
  private PlaybackHost playbackEngine;

  // Media properties
  private String sourceType;
  /**
   * These flags are written only by applySourceFlags (networkStream also by the external branch of
   * initPlayback) and are read through the getters.
   */
  private boolean liveStream;
  private boolean seekable;
  private boolean controlsEnabled;
  private boolean localFile;
  private boolean networkStream;
  private boolean offlineCapable;

  /**
   * Read from the "videoType" extra: 0, 4 and 5 play the task's file path, 3 the "videoUrl" extra,
   * 1 and 2 the item's download URL, and 6 the intent's data URI; any other value leaves mediaUrl
   * empty, so initPlayback finishes the screen.
   */
  int videoType = 0;
  private String screenshotUri;
  /**
   * Cache for getMovieId; filled from the file tailer for external vid files and reset to null by
   * playTask.
   */
  private String movieId = null;
  /**
   * True when the source is served through LocalHttpServer2 rather than opened directly.
   */
  private boolean vidLocal;

  public PlayerPresenter(Context context, PlaybackHost host) {
    this.context = context;
    this.playbackEngine = host;
  }

  public PlayerControl asControl() {
    return this;
  }

  /**
   * Must run before the other calls, because it creates display. Each failure path shows a toast,
   * finishes the Activity and returns; display already exists by then, but mediaUrl may still be
   * null.
   */
  public void initPlayback(Bundle savedInstanceState) {
    DebugLog.logDebug(logTag, "onCreate");
    Activity act = (Activity) context;
    Intent intent = act.getIntent();
    videoType = intent.getIntExtra("videoType", 0);
    display = new PlayStatsReporter(videoType);

    // External source: the URI comes from the intent data rather than from a task parcel.
    if (videoType == 6) {
      Uri uri = intent.getData();
      if (uri == null) {
        ToastUtil.showLongToast(context, "Play error, try again");
        if (context != null) {
          act.finish();
        }
        return;
      }

      String url = uri.toString();
      try {
        // Percent escapes are decoded; if decoding throws (for example on a malformed % sequence)
        // the raw URI string is kept.
        mediaUrl = URLDecoder.decode(url);
      } catch (Exception e) {
        mediaUrl = url;
      }
      sourceType = "external";
      seekable = true;
      // Only these schemes count as network streams; content or file URIs leave networkStream
      // false.
      if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()) || "rtsp".equals(uri.getScheme())
        || "rtmp".equals(uri.getScheme()) || "udp".equals(uri.getScheme()) || "tcp".equals(uri.getScheme())) {
        networkStream = true;
      }

      // Title fallback: the "displayName" extra, then the file name for file or scheme-less URIs,
      // else the last path segment, and finally the whole decoded URL.
      displayName = intent.getStringExtra("displayName");
      if (TextUtils.isEmpty(displayName)) {
        if (uri.getScheme() == null || uri.getScheme().equals("file")) {
          displayName = CommonUtils.getFileName(uri.toString());
        } else {
          displayName = uri.getLastPathSegment();
        }
        if (TextUtils.isEmpty(displayName)) {
          displayName = mediaUrl;
        }
      }
      try {
        displayName = Uri.decode(displayName);
      } catch (Exception e) {
      }

      // For vid files the movie_id is read from the file's tailer parameters, and the path is then
      // URL-encoded into the local server URL; if encoding throws, the raw path is appended
      // without a type.
      vidLocal = intent.getBooleanExtra("vid", false);
      if (vidLocal) {
        try {
          Map<String, String> headers = VMateFileReader.getInstance().getLocalFileTailer(mediaUrl).params;
          if (headers != null) {
            movieId = headers.get("movie_id");
          }
        } catch (Exception e) {
        }
        try {
          mediaUrl = LocalHttpServer2.localBaseUrl + "?type=vid_local&param=" + URLEncoder.encode(mediaUrl, "UTF-8");
        } catch (Exception e) {
          e.printStackTrace();
          mediaUrl = LocalHttpServer2.localBaseUrl + "?param=" + mediaUrl;
        }
        LocalHttpServer2.getInstance();
      }
      // The reporter must receive the final URL, which may be the proxied one.
      display.setUrl(mediaUrl);
    } else {
      // Any other parcel, or a missing one, leaves task null and ends in the error toast at the
      // bottom of this branch.
      Parcelable parcelable = intent.getParcelableExtra("videoEntity");
      if (parcelable != null && parcelable instanceof VideoTask) {
        this.task = (VideoTask) parcelable;
      }
      if (this.task != null && this.task.videoItem != null) {
        item = this.task.videoItem;
        if (videoType == 0 || videoType == 4 || videoType == 3
          || videoType == 5) {
          // File-backed types require task.filePath to exist as a regular file; a deleted file
          // closes the screen.
          if (!new File(this.task.filePath).isFile()) {
            Toast.makeText(context, "The file has been deleted", Toast.LENGTH_LONG).show();
            if (context != null) {
              act.finish();
            }
            return;
          }
          if (this.task.playPosition < 0) {
            this.task.playPosition = 0;
          }
          resumePosition = this.task.playPosition;
        }
        // Types 1 and 2 stream the item's download URL, so an empty URL closes the screen before
        // applySourceFlags copies it.
        if ((videoType == 1 || videoType == 2)
          && (item == null || TextUtils.isEmpty(item.getDownloadUrl()))) {
          Toast.makeText(context, "Sorry, the video can't play", Toast.LENGTH_LONG).show();
          if (context != null) {
            act.finish();
          }
          return;
        }

        if (item != null) {
          // The title comes from the item's getExtension value, the same one playTask and onShare
          // use.
          displayName = item.getExtension();
          String resId = item.get("res_id");
          if (!TextUtils.isEmpty(resId)) {
            hasResId = true;
            // A like is checked first, so if both lists somehow hold the id, likeState becomes 1.
            if (FullMovieParser.hasRecorded("movie_like_ids", resId)) {
              likeState = 1;
            } else if (FullMovieParser.hasRecorded("movie_dislike_ids", resId)) {
              likeState = 2;
            }
          } else {
            hasResId = false;
          }
        }
        // Set before applySourceFlags on purpose: case 3 there does not touch mediaUrl, so this
        // extra survives.
        if (videoType == 3) {
          mediaUrl = intent.getStringExtra("videoUrl");
        }

        // Overwrites mediaUrl for types 0, 1, 2, 4 and 5, which is why the m3u8 override below has
        // to come after it.
        applySourceFlags();

        if (videoType == 0) {
          // 如果是m3u8则用传入的url
          if (intent.getBooleanExtra("m3u8", false)) {
            mediaUrl = intent.getStringExtra("videoUrl");
          }
          // For type 0 the play path is tagged in analytics when it contains one of these app
          // names.
          if (mediaUrl.contains("SHAREit")) {
            AnalyticsManager.getInstance().track("player_vid", "type", "SHAREit");
          } else if (mediaUrl.contains("Xender")) {
            AnalyticsManager.getInstance().track("player_vid", "type", "Xender");
          }
        }

        // This catches a missing "videoUrl" for type 3 and unknown types that applySourceFlags
        // left unset.
        if (TextUtils.isEmpty(mediaUrl)) {
          Toast.makeText(context, "Sorry, the video can't play", Toast.LENGTH_LONG).show();
          if (context != null) {
            act.finish();
          }
          return;
        }

        // Here vidLocal comes from the item and replaces any earlier value; type 1 is proxied as
        // vid_web, while 0 and 3 are proxied as vid_local.
        if (videoType == 0 ||
          videoType == 3 ||
          videoType == 1) {
          String type = "vid_local";
          if (videoType == 1) {
            type = "vid_web";
          }
          if (item != null) {
            vidLocal = item.isVid();
            if (vidLocal) {
              try {
                mediaUrl = LocalHttpServer2.localBaseUrl + "?type=" + type + "&param=" + URLEncoder
                  .encode(mediaUrl, "UTF-8");
              } catch (Exception e) {
                e.printStackTrace();
                mediaUrl = LocalHttpServer2.localBaseUrl + "?param=" + mediaUrl;
              }
              LocalHttpServer2.getInstance();
            }
          }
        }

        display.setLocalTask(this.task);
        display.setOnlineVideo(item);
        display.setUrl(mediaUrl);

        // Restores the position after the Activity is recreated. A saved 0 counts as absent, so a
        // task position of 5000 is kept when msec is 0, but replaced by 1200 when msec is 1200.
        if (savedInstanceState != null) {
          int msec = savedInstanceState.getInt("msec");
          if (msec != 0) {
            this.task.playPosition = msec;
            resumePosition = this.task.playPosition;
          }
        }
      } else {
        Toast.makeText(context, "Play error, try again", Toast.LENGTH_LONG).show();
        if (context != null) {
          act.finish();
        }
      }
    }
  }

  /**
   * Sets mediaUrl (except for case 3, which keeps what the caller set) and the capability flags
   * for the current videoType. Types 0, 4 and 5 need task to be set, and types 1 and 2 need item;
   * unknown types change nothing.
   */
  private void applySourceFlags() {
    switch (videoType) {
      case 0:
        mediaUrl = task.filePath;
        sourceType = "local";
        liveStream = false;
        seekable = true;
        controlsEnabled = true;
        localFile = true;
        networkStream = false;
        offlineCapable = true;
        break;
      case 1:
        mediaUrl = item.getDownloadUrl();
        sourceType = "online";
        liveStream = false;
        seekable = true;
        controlsEnabled = true;
        localFile = false;
        networkStream = true;
        offlineCapable = false;
        break;
      case 2:
        mediaUrl = item.getDownloadUrl();
        sourceType = "online";
        // The live case is the only one marked not seekable apart from type 3, and it is not
        // flagged as a network stream.
        liveStream = true;
        seekable = false;
        controlsEnabled = true;
        localFile = false;
        networkStream = false;
        offlineCapable = false;
        break;
      case 3:
        sourceType = "local";
        liveStream = false;
        seekable = false;
        controlsEnabled = true;
        localFile = true;
        networkStream = false;
        offlineCapable = true;
        break;
      case 4:
        mediaUrl = task.filePath;
        sourceType = "local";
        liveStream = false;
        seekable = true;
        // Types 4 and 5 match type 0 except that controls are disabled.
        controlsEnabled = false;
        localFile = true;
        networkStream = false;
        offlineCapable = true;
        break;
      case 5:
        mediaUrl = task.filePath;
        sourceType = "local";
        liveStream = false;
        seekable = true;
        controlsEnabled = false;
        localFile = true;
        networkStream = false;
        offlineCapable = true;
        break;
      default:
        break;
    }
  }

  /**
   * Reports the host's current position and duration as an end event; playback and display are
   * left as they are.
   */
  @Override
  public void saveProgress() {
    if (display != null && playbackEngine != null) {
      long position = playbackEngine.getPosition();
      int duration = playbackEngine.getDuration();
      display.reportEnd(position, duration);
    }
  }

  @Override
  public void onPlay() {
    if (display != null) {
      display.reportSuccess();
    }
  }

  /**
   * Turns the what and extra codes into one text. For example, (MEDIA_ERROR_SERVER_DIED,
   * MEDIA_ERROR_IO) gives "MEDIA_ERROR_SERVER_DIED,MEDIA_ERROR_IO" and (42, 7) gives
   * "what=42,extra=7". It returns true, which is the MediaPlayer convention for an error that was
   * handled.
   */
  @Override
  public boolean onError(int i, int j) {
    String log = "";
    if (i == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
      log += "MEDIA_ERROR_UNKNOWN";
    } else if (i == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
      log += "MEDIA_ERROR_SERVER_DIED";
    } else {
      log += ("what=" + i);
    }
    if (j == MediaPlayer.MEDIA_ERROR_IO) {
      log += ",MEDIA_ERROR_IO";
    } else if (j == MediaPlayer.MEDIA_ERROR_MALFORMED) {
      log += ",MEDIA_ERROR_MALFORMED";
    } else if (j == MediaPlayer.MEDIA_ERROR_UNSUPPORTED) {
      log += ",MEDIA_ERROR_UNSUPPORTED";
    } else if (j == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
      log += ",MEDIA_ERROR_TIMED_OUT";
    } else {
      log += ",extra=" + j;
    }
    // Failures on local proxy URLs are neither reported nor shown to the user, but the screen is
    // still closed below.
    if (display != null && !display.isLocalProxyUrl()) {
      display.reportFail(log);
    }
    if (display != null && context != null && !display.isLocalProxyUrl()) {
      ToastUtil.showLongToast(context, "Sorry, the video can't play");
    }
    if (display != null) {
      // The new Handler binds to the calling thread's Looper. Finishing is posted so that it runs
      // after this callback returns, and once ResultFinisher has cleared display a second error
      // posts nothing.
      new Handler().post(new ResultFinisher(PlayerPresenter.this));
    }
    return true;
  }

  /**
   * Reports the end of playback and then closes the screen.
   */
  @Override
  public void onCompletion(long position) {
    if (display != null) {
      display.reportEnd(position, 5);
    }
    Activity act = (Activity) context;
    if (context != null) {
      act.finish();
    }
  }

  @Override
  public void onPrepared() {

  }

  @Override
  public void onSeek(boolean fromUser) {
    
  }

  @Override
  public void onPause() {
    
  }

  @Override
  public void onError() {
    if (display != null) {
      display.reportFail("player error");
    }
  }

  /**
   * The failure was reported by onError, so the new player's start is reported again.
   */
  @Override
  public void onReload() {
    if (display != null) {
      display.reportStart(hasSubtitleFile());
    }
  }

  // ==== Getter methods ====

  public String getMediaUrl() {
    return mediaUrl;
  }

  public String getDisplayName() {
    return displayName;
  }

  public int getResumePosition() {
    return resumePosition;
  }

  public int getDefaultIndex() {
    return -1;
  }

  public boolean hasResId() {
    return hasResId;
  }

  public int getLikeState() {
    return likeState;
  }

  public String getSourceType() {
    return sourceType;
  }

  public boolean isLiveStream() {
    return liveStream;
  }

  public boolean isSeekable() {
    return seekable;
  }

  public boolean isControlsEnabled() {
    return controlsEnabled;
  }

  public boolean isLocalFile() {
    return localFile;
  }

  public boolean isNetworkStream() {
    return networkStream;
  }

  @Override
  public void setDisplayMode(int mode) {
    if (display != null) {
      display.setClientType(mode);
    }
  }

  public int getVideoType() {
    return this.videoType;
  }

  /**
   * Returns the item's default picture, not a file path, and null when there is no item.
   */
  public String getVideoPath() {
    return item != null ? item.getPictureDefault() : null;
  }

  /**
   * Type 0 and any unknown type map to Local, and types 4 and 5 share Sdcard. playTask calls this
   * after it has turned type 3 into 0.
   */
  public TorrentOpener.PlayingType getPlayingType() {
    switch (videoType) {
      case 1:
        return TorrentOpener.PlayingType.PlayingType_Onlive;
      case 2:
        return TorrentOpener.PlayingType.PlayingType_onliveTv;
      case 3:
        return TorrentOpener.PlayingType.PlayingType_PerPlay;
      case 4:
        return TorrentOpener.PlayingType.PlayingType_Sdcard;
      case 5:
        return TorrentOpener.PlayingType.PlayingType_Sdcard;
      case 6:
        return TorrentOpener.PlayingType.PlayingType_External;
      default:
        return TorrentOpener.PlayingType.PlayingType_Local;
    }
  }

  public VideoItem getVideoItem() {
    return item;
  }

  /**
   * -1 means no task; playAdjacent stops on it.
   */
  public int getTaskId() {
    return task != null ? task.taskId : -1;
  }

  public String getMovieId() {
    DebugLog.logDebug(logTag, "getMovieId");
    if (!TextUtils.isEmpty(movieId)) {
      return movieId;
    } else if (item != null) {
      String checkType = item.get("#check_type");
      if (TextUtils.equals("youtube", checkType)) {
        movieId = item.get("#id");
      } else {
        String onlineUrl = item.getPageUrl();
        String streamId = item.get("#id");
        String streamFormatParam = item.get("@f_id");
        if (!TextUtils.isEmpty(onlineUrl) && !TextUtils.isEmpty(streamId)
          && !TextUtils.isEmpty(streamFormatParam)) {
          String originUrl = onlineUrl + '_' + streamId + '_' + streamFormatParam;
          movieId = Md5Util.md5Hex(originUrl.getBytes());
        } else {
          movieId = null;
        }
      }
      DebugLog.logDebug(logTag, "getMovieId movieId = " + movieId);
      return movieId;
    }
    return null;
  }

  /**
   * Reports the end of the current playback before anything else. On a rejected task it shows a
   * toast and returns; task then already points at the new value, while item and mediaUrl keep
   * their old ones.
   */
  public void playTask(int i, VideoTask videoTask) {
    int msec;

    if (display != null && playbackEngine != null) {
      long position = playbackEngine.getPosition();
      int duration = playbackEngine.getDuration();
      display.reportEnd(position, duration);
    }
    this.task = videoTask;
    if (this.task == null || this.task.videoItem == null) {
      Toast.makeText(context, "Play error, try again", Toast.LENGTH_LONG).show();
      return;
    } else {
      if (!new File(this.task.filePath).isFile()) {
        Toast.makeText(context, "The file has been deleted", Toast.LENGTH_LONG).show();
        return;
      }
    }
    // Type 3 is played as type 0, so the task's file path is used; the reporter below still gets
    // the original i. History is saved for every type except 5.
    this.videoType = (i == 3) ? 0 : i;
    if (i != 5) {
      VideoItem videoItem = this.task.videoItem;
      PlayHistoryStore.saveHistoryAsync(videoItem.getExtension(), this.task.filePath,
        getPlayingType(), videoItem);
    }

    item = task.videoItem;
    msec = task.playPosition;
    if (msec < 0) {
      msec = 0;
      task.playPosition = 0;
    }
    resumePosition = msec;

    displayName = item.getExtension();
    String resId = item.get("res_id");
    if (!TextUtils.isEmpty(resId)) {
      hasResId = true;
      if (FullMovieParser.hasRecorded("movie_like_ids", resId)) {
        likeState = 1;
      } else if (FullMovieParser.hasRecorded("movie_dislike_ids", resId)) {
        likeState = 2;
      }
    } else {
      hasResId = false;
    }

    applySourceFlags();
    if (item.isM3u8()) {
      mediaUrl = "http://127.0.0.1:9003" + Uri.encode(mediaUrl, "/");
      LocalHttpServer2.getInstance();
    }

    if (TextUtils.isEmpty(mediaUrl)) {
      Toast.makeText(context, "Play error, try again", Toast.LENGTH_LONG).show();
      return;
    }

    // Cleared so that getMovieId derives the id from the new item.
    movieId = null;
    // display is null here after ResultFinisher has run, so a fresh reporter is made for the new
    // session.
    if (display == null) {
      display = new PlayStatsReporter(i);
    }
    display.setPlayType(i);
    display.setUrl(mediaUrl);
    display.setLocalTask(task);
    display.setOnlineVideo(item);
    // The start is reported with the subtitle state before the host begins playing from
    // resumePosition.
    boolean hasSubTitle = hasSubtitleFile();
    display.reportStart(hasSubTitle);

    if (this.playbackEngine != null) {
      this.playbackEngine.playSource(mediaUrl, resumePosition);
    }
  }

  /**
   * The item's share_type and share_value are used when both are set, otherwise a site share of
   * the page URL, or an app share when there is no page URL.
   */
  @Override
  public void onShare(View view) {
    if (item != null && context != null) {
      String shareType = item.get("share_type");
      String shareValue = item.get("share_value");
      boolean isShare = (shareType != null) && !shareType.equals("")
        && (shareValue != null) && !shareValue.equals("");

      if (isShare) {
        new ShareHelper(context, shareType, shareValue, item.getExtension())
          .shareFromView("player", view);
      } else {
        if (item.getPageUrl() == null || item.getPageUrl().equals("")) {
          new ShareHelper(context, ShareHelper.ShareType.app.toString())
            .shareFromView("player", view);
        } else {
          new ShareHelper(context, item.getExtension(), ShareHelper.ShareType.site.toString(),
            item.getPageUrl(), item.getPictureDefault(), item.getDuration(), item.getSizeText()
            ).shareFromView("player", view);
        }
      }
    }
  }

  @Override
  public void shareLink() {
    // Adds a shortcut built from the item's title and URL; item must be non-null here.
    ShortcutUtils.addShortcut(context, ShortcutUtils.onlineTvType, item.get("#title"), item.get("@url"));
  }

  @Override
  public void likeMovie() {
    // A vote is accepted once per res_id: if either list already holds the id, the click is
    // ignored, so a like cannot later become a dislike.
    if (item != null && context != null) {
      String resId = item.get("res_id");
      if (resId == null || resId.equals("")) {
        return;
      }
      if (FullMovieParser.hasRecorded("movie_like_ids", resId)
        || FullMovieParser.hasRecorded("movie_dislike_ids", resId)) {
        return;
      }
      Toast.makeText(context, "Good +1", Toast.LENGTH_SHORT).show();
      if (playbackEngine != null) {
        playbackEngine.seekTo(1);
      }
      FullMovieParser.addRecord("movie_like_ids", resId);
      FullMovieParser.reportResourceClick(resId, "like", "player");
    }
  }

  @Override
  public void dislikeMovie() {
    // Mirrors likeMovie with the dislike list and report action; a prior vote of either kind
    // blocks it.
    if (item != null && context != null) {
      String resId = item.get("res_id");
      if (resId == null || resId.equals("")) {
        return;
      }
      if (FullMovieParser.hasRecorded("movie_like_ids", resId)
        || FullMovieParser.hasRecorded("movie_dislike_ids", resId)) {
        return;
      }
      Toast.makeText(context, "Bad +1", Toast.LENGTH_SHORT).show();
      if (playbackEngine != null) {
        playbackEngine.seekTo(2);
      }
      FullMovieParser.addRecord("movie_dislike_ids", resId);
      FullMovieParser.reportResourceClick(resId, "dislike", "player");
    }
  }

  @Override
  public void onDownloadClick() {
    // External sources have no VideoItem, so one is built from the URL and title; other types
    // queue the current item unless it is already a task.
    if (videoType == 6) {
      downloadExternal(mediaUrl, displayName);
    } else if (item != null) {
      if (DownloadClient.getInstance().isDuplicate(item)) {
        Toast.makeText(context, "Task exists", Toast.LENGTH_LONG).show();
      } else {
        DownloadClient.getInstance().addTask(item);
        Toast.makeText(context, R.string.download_add, Toast.LENGTH_LONG).show();
      }
    }
  }

  @Override
  public void setResumePosition(int resumePosition) {
    this.resumePosition = resumePosition;
  }

  /**
   * For types 0, 4 and 5 it looks for "<mediaUrl>.smi" and then for the path with its extension
   * swapped, so "/v/a.mp4" checks "/v/a.mp4.smi" and then "/v/a.smi". For type 3 it removes
   * ".temp" from the task path and checks only "<path>.smi".
   */
  public boolean hasSubtitleFile() {
    boolean isExist = false;
    if (videoType == 0 ||
      4 == videoType ||
      5 == videoType) {
      if (mediaUrl != null) {
        File file = new File(mediaUrl + ".smi");
        if (file != null && file.isFile()) {
          isExist = true;
        } else {
          String name = mediaUrl.substring(0, mediaUrl.lastIndexOf("."));
          file = new File(name + ".smi");
          if (file != null && file.isFile()) {
            isExist = true;
          }
        }
      }
    } else if (3 == videoType && task != null) {
      String path = task.filePath;
      if (!TextUtils.isEmpty(path)) {
        path = path.replace(".temp", "");
        File file = new File(path + ".smi");
        if (file != null) {
          isExist = file.isFile();
        }
      }
    }
    return isExist;
  }

  /**
   * Follows the same lookup order as hasSubtitleFile but returns the absolute path of the first
   * match, or null.
   */
  public String getSubtitlePath() {
    String path = null;
    if (videoType == 0 || 4 == videoType
      || 5 == videoType) {
      if (mediaUrl != null) {
        File file = new File(mediaUrl + ".smi");
        if (file != null && file.isFile()) {
          path = file.getAbsolutePath();
        } else {
          String name = mediaUrl.substring(0, mediaUrl.lastIndexOf("."));
          file = new File(name + ".smi");
          if (file != null && file.isFile()) {
            path = file.getAbsolutePath();
          }
        }
      }
    } else if (3 == videoType && task != null) {
      String url = task.filePath;
      if (!TextUtils.isEmpty(url)) {
        url = url.replace(".temp", "");
        File file = new File(url + ".smi");
        if (file != null && file.isFile()) {
          path = file.getAbsolutePath();
        }
      }
    }
    return path;
  }

  @Override
  public void refreshSubtitles() {
    // Reports a start again with the current subtitle state; reloadSubtitles does the same thing.
    if (display != null) {
      boolean isExist = hasSubtitleFile();
      display.reportStart(isExist);
    }
  }

  @Override
  public void reloadSubtitles() {
    if (display != null) {
      boolean hasSubTitle = hasSubtitleFile();
      display.reportStart(hasSubTitle);
    }
  }

  /**
   * Pairs with the "msec" restore in initPlayback, where a saved 0 is ignored.
   */
  public void saveState(Bundle outState) {
    outState.putInt("msec", resumePosition);
  }

  // ---- Adjacent playback ----

  public void playAdjacent(int direction) {
    if (videoType != 0 && videoType != 4
      && videoType != 5) {
      return;
    }
    List<VideoTask> taskList = null;
    if (videoType == 4) {
      taskList = MediaActions.getVideoTasks(context);
    } else if (videoType == 5) {
      taskList = MediaActions.getPrivacyVideoTasks(context);
    } else {
      taskList = DownloadClient.getInstance().getOrdinaryCompleted();
    }
    int currentPos = getTaskId();
    if (taskList == null || taskList.isEmpty() || currentPos == -1) {
      return;
    }
    int totalSize = taskList.size();
    for (int i = 0; i < totalSize; i++) {
      VideoTask videoTask = taskList.get(i);
      if (videoTask != null && videoTask.taskId == currentPos) {
        int nextIndex = i + direction;
        if (nextIndex >= 0 && nextIndex < totalSize) {
          VideoTask nextTask = taskList.get(nextIndex);
          if (nextTask != null) {
            playTask(videoType, nextTask);
          }
        }
        break;
      }
    }
  }

  // ---- External video download ----

  private void downloadExternal(String url, String downName) {
    if (TextUtils.isEmpty(url) || TextUtils.isEmpty(downName)) {
      ToastUtil.showLongToast(context, "Download fail!");
      return;
    }
    if (downName.endsWith("bak")) {
      downName = downName.substring(0, downName.length() - 3);
    }
    VideoItem item = new VideoItem();
    item.put("#title", downName);
    item.put("@url", url);
    String lowerName = downName.toLowerCase();
    if (lowerName.endsWith("mp3")) {
      item.put("@format", "mp3");
    }
    item.assignHash("external");
    item.buildName();
    if (DownloadClient.getInstance().isDuplicate(item)) {
      ToastUtil.showLongToastRes(context, R.string.download_exist);
    } else {
      DownloadClient.getInstance().addTask(item);
      ToastUtil.showLongToastRes(context, R.string.download_add);
      AnalyticsManager.getInstance().track(
        "external_video",
        "action", "download",
        "url", url);
    }
  }

  /**
   * Writes the frame as a JPEG at quality 100, with a timestamped name in the meme folder, and
   * returns a copy scaled to the meme_img_w dimension. The input bitmap is recycled in every case,
   * so the caller must not use it afterwards.
   */
  public Bitmap captureFrame(Bitmap bitmap) {
    if (bitmap == null || bitmap.isRecycled()) {
      ToastUtil.showShortToast(context, "Screen capture fail!");
      return null;
    }
    File file = new File(MemeFileUtils.getMemeDir(), "capture-" +
      System.currentTimeMillis() + ".jpg");
    if (file.exists()) {
      file.delete();
    }
    Bitmap thumb = null;
    FileOutputStream fos = null;
    try {
      fos = new FileOutputStream(file);
      if (fos != null) {
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        fos.flush();
      }
      thumb = BitmapScaler.scaleToWidth(bitmap,
        context.getResources().getDimensionPixelSize(R.dimen.meme_img_w));
    } catch (Exception e) {
    } finally {
      if (fos != null) {
        try {
          fos.close();
        } catch (IOException e) {
        }
      }
      if (bitmap != null && !bitmap.isRecycled()) {
        bitmap.recycle();
      }
    }
    // Exceptions above are swallowed, so success is judged by the file: more than 1 byte sets
    // screenshotUri; otherwise the file is deleted and null is returned.
    if (file.exists() && file.length() > 1) {
      screenshotUri = Uri.fromFile(file).toString();
    } else {
      ToastUtil.showShortToast(context, "Screen capture fail!");
      if (file.exists()) {
        file.delete();
      }
      thumb = null;
    }
    return thumb;
  }

  public String getScreenshotUri() {
    return screenshotUri;
  }
}
