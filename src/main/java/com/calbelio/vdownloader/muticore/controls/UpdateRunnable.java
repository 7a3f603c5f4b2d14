/*
 * Defers controls.showDanmakuInputGuide until this Runnable is run, for example when it is posted
 * to a handler.
 */
package com.calbelio.vdownloader.muticore.controls;

class UpdateRunnable implements Runnable {
    final FullscreenControls controls;

    UpdateRunnable(FullscreenControls fullscreencontrols) {
        controls = fullscreencontrols;
    }

    @Override
    public void run() {
        controls.showDanmakuInputGuide();
    }
}
