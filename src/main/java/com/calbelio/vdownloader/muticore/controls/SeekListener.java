/*
 * Links the controller's seekbar, scaled 0 to 1000, to playback. Dragging keeps the controls up
 * and stops the periodic refresh, and the last value the user picked is turned into milliseconds.
 * Release seeks there and restarts the refresh and the five-second auto-hide.
 */
package com.calbelio.vdownloader.muticore.controls;

import android.widget.SeekBar;

// Records the position the user drags to and seeks there once the touch ends;
// "seeking" is true while the seekbar is being dragged.
class SeekListener implements SeekBar.OnSeekBarChangeListener {
    final PlayerControllerView owner;
    int progress;
    boolean userSeeking;

    SeekListener(PlayerControllerView controller) {
        owner = controller;
        progress = 0;
        userSeeking = false;
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        if (owner.mediaControl == null) {
            return;
        }
        // One hour keeps the controls from auto-hiding during a long drag.
        owner.showWithTimeout(3600000);

        owner.seeking = true;
        owner.handler.removeMessages(2);
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
        if (owner.mediaControl == null || !fromuser) {
            return;
        }

        // Long math keeps the product from overflowing; for example, progress 500 of a 200000 ms
        // duration gives 100000 ms.
        long newposition = (long) owner.mediaControl.getDuration() * progress / 1000L;
        this.progress = (int) newposition;
        userSeeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        if (owner.mediaControl == null) {
            return;
        }
        if (userSeeking) {
            owner.mediaControl.seekTo(progress);
            userSeeking = false;
            if (owner.currentTimeView != null)
                owner.currentTimeView.setText(owner.formatTime(progress));
        }
        // Must be cleared before updateProgress, which returns early while seeking is set.
        owner.seeking = false;
        owner.updateProgress();
        owner.updatePlayButton();
        owner.showWithTimeout(5000);
        owner.showing = true;
        owner.handler.sendEmptyMessage(2);
    }
}
