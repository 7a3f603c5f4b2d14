package com.calbelio.vdownloader.newplayer.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * A player screen told of calls (PlayerPhoneListener), of headset plugging and of the screen
 * going on or off (PlayerReceiver), and of configuration changes, while it exists.
 */
public abstract class BasePlayerActivity extends FragmentActivity {
    private PhoneStateListener phoneListener;
    private BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        phoneListener = new PlayerPhoneListener(this);
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        try {
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (SecurityException e) {
            // Without the phone-state permission the player just is not paused by calls.
            phoneListener = null;
        }
        receiver = new PlayerReceiver(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        if (phoneListener != null) {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
            phoneListener = null;
        }
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        handleConfigurationChanged(newConfig);
    }

    /**
     * state is a TelephonyManager.CALL_STATE_* value.
     */
    protected abstract void onPhoneStateChanged(int state, String incomingNumber);

    /**
     * A headset plug (extra "state": 0 out, 1 in), SCREEN_ON or SCREEN_OFF broadcast.
     */
    protected abstract void onBroadcastReceive(Context context, Intent intent);

    protected abstract void handleConfigurationChanged(Configuration newConfig);
}
