package com.calbelio.vdownloader.media.local.localvideo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Redraws the tab counts when a list adapter announces a reload
 * ("com.calbelio.vdownloader.action.REFRESH_VIDEO_TAB_COUNT").
 */
class CountRefreshReceiver extends BroadcastReceiver {
    final LocalVideoActivity activity;

    CountRefreshReceiver(LocalVideoActivity a) {
        activity = a;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.updateTabCounts();
    }
}
