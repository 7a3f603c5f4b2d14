/*
 * Reschedules a search for the activity's current keyword when message 1 arrives from the video
 * change listener; other codes are ignored.
 */
package com.calbelio.vdownloader.media.local.search;

import android.os.Handler;
import android.os.Message;

class VideoRefreshHandler extends Handler {
  final LocalMediaSearchActivity activity;

  VideoRefreshHandler(LocalMediaSearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message message) {
    switch (message.what) {
      case 1:
        this.activity.scheduleSearch(this.activity.keyword);
        break;

      default:
        break;
    }
  }
}
