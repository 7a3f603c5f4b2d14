/*
 * Forwards telephony call-state changes to a player activity's onPhoneStateChanged hook, then lets
 * the default PhoneStateListener handling run.
 */
package com.calbelio.vdownloader.newplayer.activity;

import android.telephony.PhoneStateListener;

class PlayerPhoneListener extends PhoneStateListener {

    final BasePlayerActivity activity;

    PlayerPhoneListener(BasePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        activity.onPhoneStateChanged(state, incomingNumber);
        super.onCallStateChanged(state, incomingNumber);
    }
}
