package com.calbelio.vdownloader.newplayer.report;

import android.view.View;

/**
 * Callbacks from the player UI into the presenter. In onError, i is the MediaPlayer what code and
 * j is the extra code.
 */
public interface PlayerControl {

  /**
   * fromUser is true when the user asked for the seek.
   */
  void onSeek(boolean fromUser);

  void setDisplayMode(int mode);

  boolean onError(int i, int j);

  /**
   * An error the player screen handles itself (it rebuilds the player or is in the background):
   * only recorded, no message and no finish.
   */
  void onError();

  /**
   * The player was rebuilt after an error and starts again.
   */
  void onReload();

  void onCompletion(long position);

  void saveProgress();

  void setResumePosition(int position);

  void onPlay();

  void onPrepared();

  void onPause();

  void onShare(View view);

  void shareLink();

  void likeMovie();

  void dislikeMovie();

  void onDownloadClick();

  void refreshSubtitles();

  void reloadSubtitles();
}
