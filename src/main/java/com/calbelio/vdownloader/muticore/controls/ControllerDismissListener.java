/*
 * Runs when a dialog closes and this listener is attached to it: clears controls.videoListPopup so
 * the closed dialog is no longer held, then calls resetHideTimer on the controls.
 */
package com.calbelio.vdownloader.muticore.controls;

import android.content.DialogInterface;

class ControllerDismissListener implements DialogInterface.OnDismissListener {
    final FullscreenControls controls;

    ControllerDismissListener(FullscreenControls fullscreencontrols) {
        controls = fullscreencontrols;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        controls.videoListPopup = null;
        controls.resetHideTimer();
    }
}
