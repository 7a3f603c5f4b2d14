/*
 * Posted by PlayerPresenter.onError to close the player. Except for types 3, 4 and 5, it sets
 * result -1 with a "type" extra of -1; then it clears the presenter's reporter and finishes the
 * Activity.
 */
package com.calbelio.vdownloader.newplayer.report;

import android.app.Activity;
import android.content.Intent;

class ResultFinisher implements Runnable {
  @Override
  public void run() {
    // Notify parent that player closed
    if (presenter.context != null && presenter.videoType != 4 && presenter.videoType != 5 && presenter.videoType != 3) {
      Intent resultIntent = new Intent();
      resultIntent.putExtra("type", -1);
      ((Activity) presenter.context).setResult(-1, resultIntent);
    }
    presenter.display = null;
    if (presenter.context != null) {
      ((Activity) presenter.context).finish();
    }
  }

  final PlayerPresenter presenter;

  ResultFinisher(PlayerPresenter playerPresenter) {
    this.presenter = playerPresenter;
  }
}
