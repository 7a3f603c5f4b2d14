/*
 * Runnable posted by the search activity to show or hide the soft keyboard later, choosing by the
 * focus state captured when it was posted.
 */
package com.calbelio.vdownloader.media.local.search;

class KeyboardToggleTask implements Runnable {
  final LocalMediaSearchActivity activity;
  final boolean show;

  KeyboardToggleTask(LocalMediaSearchActivity activity, boolean show) {
    this.activity = activity;
    this.show = show;
  }

  @Override
  public void run() {
    if (this.show) {
      this.activity.showKeyboard();
    } else {
      this.activity.hideKeyboard();
    }
  }
}
