/*
 * Turns seek bar drags in FullscreenControls into player seeks. While the finger moves, it only
 * converts progress into a target time. The seek, the position text update and the restart of the
 * controls' timing happen once the finger lifts. Every callback does nothing when controls.player
 * is null.
 */
package com.calbelio.vdownloader.muticore.controls;

import android.widget.SeekBar;

class SeekBarListener2 implements SeekBar.OnSeekBarChangeListener {
    final FullscreenControls controls;
    /**
     * Read by onSeekPosition even when the current drag had no user move, so it then still holds
     * the previous drag's target.
     */
    int pendingProgress;
    boolean userSeeking;

    SeekBarListener2(FullscreenControls fullscreencontrols) {
        controls = fullscreencontrols;
        pendingProgress = 0;
        userSeeking = false;
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
        if (controls.player == null || !fromUser)
            return;
        long max = controls.player.getDuration();
        // The seek bar range is 0..1000
        pendingProgress = (int) (((long) progress * max) / 1000L);
        userSeeking = true;

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar) {
        if (controls.player != null) {
            controls.showControlsFor(0x36ee80);
            controls.seeking = true;
            controls.handler.removeMessages(2);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar) {
        if (controls.player != null) {
            long duration = controls.player.getPosition();
            if (userSeeking) {
                controls.player.seekTo(pendingProgress);
                userSeeking = false;
                if (controls.positionText != null)
                    controls.positionText.setText(controls.formatTime(pendingProgress));
            }
            controls.onSeekPosition((long) pendingProgress, duration);
            controls.seeking = false;
            controls.getSeekOffset();
            controls.updatePlayPauseIcon();
            controls.showControlsFor(5000);
            controls.controlsShown = true;
            controls.handler.sendEmptyMessage(2);
        }
    }
}
