/*
 * Listens for battery-change broadcasts and sets the battery icon in the controller's inflated
 * view to one of four drawables, chosen by charge percentage.
 */
package com.calbelio.vdownloader.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.calbelio.vdownloader.R;

class BatteryReceiver extends BroadcastReceiver {
    final PlayerController controller;

    BatteryReceiver(PlayerController ctrl) {
        controller = ctrl;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            int rawlevel = intent.getIntExtra("level", 0);
            int scale = intent.getIntExtra("scale", 100);
            // Scales the raw level to a percentage with integer division. For example, level 30
            // with scale 60 gives 50, which picks battery_2, while 149 of 300 truncates to 49 and
            // picks battery_1.
            int level = rawlevel * 100 / scale;

            int id;
            // There are four bands: below 25, 25 to 49, 50 to 74, and 75 or more.
            if (level < 25) {
                id = R.drawable.battery_0;
            } else if (level >= 25 && level < 50) {
                id = R.drawable.battery_1;
            } else if (level >= 50 && level < 75) {
                id = R.drawable.battery_2;
            } else {
                id = R.drawable.battery_3;
            }

            ImageView icon = (ImageView) controller.controllerView.findViewById(R.id.ivBattery);
            icon.setImageResource(id);

        }
    }
}
