/*
 * Forwards a music store change to the activity's music refresh handler as message 1, so the
 * search is rescheduled on that handler's thread instead of the notifier's.
 */
package com.calbelio.vdownloader.media.local.search;

import com.calbelio.vdownloader.media.local.common.listener.ProviderListener;

class MusicChangeListener implements ProviderListener {
  final LocalMediaSearchActivity activity;

  MusicChangeListener(LocalMediaSearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onChanged() {
    if (this.activity.musicRefreshHandler != null) {
      this.activity.musicRefreshHandler.obtainMessage(1).sendToTarget();
    }
  }
}
