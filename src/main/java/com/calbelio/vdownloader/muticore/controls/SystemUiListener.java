/*
 * Reacts to system UI visibility changes for FullscreenControls, and only when bit 2
 * (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) is clear. With gestures locked, it shows the lock button.
 * On API 16 to 18, it shows the full controls unless subtitles are shown. Otherwise it calls
 * resetHideTimer only when no animation runs, controlsShown is false and subtitles are not shown.
 */
package com.calbelio.vdownloader.muticore.controls;

import android.os.Build;
import android.view.View;

import com.calbelio.vdownloader.multicore.player.log.DebugLog;

class SystemUiListener implements View.OnSystemUiVisibilityChangeListener {
    final FullscreenControls controls;

    SystemUiListener(FullscreenControls fullscreencontrols) {
        controls = fullscreencontrols;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        DebugLog.logDebug("toggleHideyBar", (new StringBuilder("visibility = ")).append(visibility).toString());
        if ((visibility & 2) == 0) {
            boolean flag = false;
            if (controls.player != null)
                flag = controls.player.isSubtitleShown();
            if (controls.gesturesLocked) {
                // On API 16 and up the lock button is shown every time; below that, only if it is
                // not already shown.
                if (Build.VERSION.SDK_INT > 15 || !controls.lockButton.isShown())
                    controls.showLockButton();
            } else if (Build.VERSION.SDK_INT > 15 && Build.VERSION.SDK_INT < 19) {
                if (flag)
                    return;
                controls.showControls();
            } else if (!controls.autoHideDisabled && !controls.gesturesLocked && !controls.controlsShown && !flag) {
                controls.resetHideTimer();
                return;
            }
        }
    }
}
