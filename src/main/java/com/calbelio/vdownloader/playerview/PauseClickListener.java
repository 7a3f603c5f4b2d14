/*
 * Click handler that PlayerVideoView installs on the player's controls; it only records a pause
 * analytics event, and only while the view is not interactive.
 */
package com.calbelio.vdownloader.playerview;

import android.view.View;

import com.calbelio.vdownloader.utils.AnalyticsManager;

class PauseClickListener implements View.OnClickListener {
    final PlayerVideoView owner;

    PauseClickListener(PlayerVideoView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (!owner.interactive) {
            AnalyticsManager.getInstance().track("video_action", "action", "pause");
        }
    }
}
