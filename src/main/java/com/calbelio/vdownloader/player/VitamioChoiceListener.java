/*
 * Handles the internal-player pick in the player choice dialog by running
 * PlayerLauncher.playWithVitamio and closing the dialog.
 */
package com.calbelio.vdownloader.player;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CompoundButton;

import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.utils.AppSettings;

final class VitamioChoiceListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final Activity context;
    final VideoTask videoTask;
    final Dialog dialog;

    VitamioChoiceListener(Activity activity, VideoTask videotask, Dialog dialog1)
    {
        context = activity;
        videoTask = videotask;
        dialog = dialog1;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        // Stored every time, with no background-box check as in ProxyChoiceListener, so later
        // PlayerLauncher.play calls go straight to Vitamio.
        AppSettings.setInt("M3U8Plyaer", 1);
        PlayerLauncher.playWithVitamio(context, videoTask);
        dialog.dismiss();
    }
}
