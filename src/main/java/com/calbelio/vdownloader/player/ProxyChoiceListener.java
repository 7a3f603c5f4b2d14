/*
 * Handles the local-proxy pick in the player choice dialog. It can remember the choice, starts
 * playback through PlayerLauncher.playViaLocalProxy, then closes the dialog.
 */
package com.calbelio.vdownloader.player;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.utils.AppSettings;

final class ProxyChoiceListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final CheckBox chkBackground;
    final Activity context;
    final VideoTask videoTask;
    final Dialog dialog;

    ProxyChoiceListener(CheckBox checkbox, Activity activity, VideoTask videotask, Dialog dialog1)
    {
        chkBackground = checkbox;
        context = activity;
        videoTask = videotask;
        dialog = dialog1;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        // "M3U8Plyaer" is set to 2 only when the background box is checked; after that,
        // PlayerLauncher.play goes straight to the proxy. The new checked state of the radio
        // button is not inspected.
        if(chkBackground.isChecked())
            AppSettings.setInt("M3U8Plyaer", 2);
        PlayerLauncher.playViaLocalProxy(context, videoTask);
        dialog.dismiss();
    }
}
