/*
 * A broadcast receiver that passes every intent it gets, with its context, on to the owning player
 * activity's onBroadcastReceive hook.
 */
package com.calbelio.vdownloader.newplayer.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PlayerReceiver extends BroadcastReceiver {

    final BasePlayerActivity activity;

    PlayerReceiver(BasePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.onBroadcastReceive(context, intent);
    }

}
