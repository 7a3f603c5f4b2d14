/*
 * Turns user drags on the controller's progress bar into seeks on the playback. During a drag it
 * sets the controller's seeking flag, stops the progress loop and keeps the overlay up for an
 * hour. On release it clears the flag, refreshes position and play icon, restores the 3000 ms
 * timeout and restarts the loop.
 */
package com.calbelio.vdownloader.player;

import android.widget.SeekBar;

import com.calbelio.vdownloader.utils.FormatUtils;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final PlayerController controller;

    SeekBarListener(PlayerController ctrl) {
        controller = ctrl;
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        // 3,600,000 ms is one hour, which keeps the overlay up for the whole drag.
        controller.showWithTimeout(3600000);
        controller.seeking = true;
        // 2 is the controller's update-progress message
        controller.handler.removeMessages(2);
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
        if (controller.playback == null) {
            return;
        }
        if (!fromuser) {
            // We're not interested in programmatically generated changes to
            // the progress bar's position.
            return;
        }

        int durationInMillis = controller.playback.getDuration();
        // Progress is per-mille of the duration: 200,000 ms at progress 250 seeks to 50,000 ms.
        // Widening to long keeps the product from overflowing int. Every user change seeks at
        // once, so one drag can issue many seeks.
        long newPosition = ((long) durationInMillis * progress ) / (1000L); // 1000
                                                                     // is the
                                                                     // max
                                                                     // progress
        controller.playback.seekTo((int) newPosition);
        if (controller.currentTimeText != null) {
            controller.currentTimeText.setText(FormatUtils.formatTime(((int) newPosition)));
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        // Seeking is cleared before updateProgress, because that method skips its work while the
        // flag is set.
        controller.seeking = false;
        controller.updateProgress();
        controller.updatePlayPauseIcon();
        controller.showWithTimeout(3000);
        controller.handler.sendEmptyMessage(2);
    }
}
