package com.calbelio.vdownloader.newplayer.report;

import android.view.View;

/**
 * Callbacks from the player UI into the presenter. In onError, i is the MediaPlayer what code and
 * j is the extra code.
 */
public interface PlayerControl {

  void onPlayStateChanged(boolean playing);

  void setDisplayMode(int mode);

  boolean onError(int i, int j);

  void onPlaybackEnded(long position);

  void saveProgress();

  void setResumePosition(int position);

  void pausePlayback();

  void onPrepared();

  void onStopped();

  void onShare(View view);

  void shareLink();

  void likeMovie();

  void dislikeMovie();

  void onDownloadClick();

  void refreshSubtitles();

  void reloadSubtitles();
}
