/*
 * Phone-state listener that runs a stored callback when the phone starts ringing. register stores
 * the callback and subscribes to call-state changes through TelephonyManager. unregister turns the
 * subscription off with LISTEN_NONE.
 */
package com.calbelio.vdownloader.utils;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class CallStateListener extends PhoneStateListener {

    private Runnable ringingCallback;

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                // Only RINGING triggers the callback; off-hook, idle and unknown states are
                // ignored.
                if (ringingCallback != null) {
                    ringingCallback.run();
                }
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
            case TelephonyManager.CALL_STATE_IDLE:
                break;
            default:
                break;
        }
    }

    public void register(Context context, Runnable callback) {
        // Calling register again replaces the previous callback. unregister leaves the callback
        // stored, but no further events arrive.
        ringingCallback = callback;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(this, PhoneStateListener.LISTEN_CALL_STATE);
    }

    public void unregister(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(this, PhoneStateListener.LISTEN_NONE);
    }
}
