/*
 * Forwards a video store change to the activity's video refresh handler as message 1, so the
 * search is rescheduled on that handler's thread instead of the notifier's.
 */
package com.calbelio.vdownloader.media.local.search;

import com.calbelio.vdownloader.media.local.common.listener.ProviderListener;

class VideoChangeListener implements ProviderListener {
  final LocalMediaSearchActivity activity;

  VideoChangeListener(LocalMediaSearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onChanged() {
    if (this.activity.videoRefreshHandler != null) {
      this.activity.videoRefreshHandler.obtainMessage(1).sendToTarget();
    }
  }
}
