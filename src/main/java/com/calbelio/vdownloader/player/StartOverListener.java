/*
 * Click handler for the Start Over button of the resume prompt; it plays the local task from the
 * beginning through PlayerLauncher.playLocal.
 */
package com.calbelio.vdownloader.player;

import android.app.Activity;
import android.view.View;

import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.ExitDialog;

class StartOverListener implements View.OnClickListener {
    final PlayerLauncher launcher;
    final ExitDialog dialog;
    final VideoTask videoTask;
    final Activity context;

    StartOverListener(PlayerLauncher playerlauncher, ExitDialog exitdialog, VideoTask videotask, Activity activity)
    {
        launcher = playerlauncher;
        dialog = exitdialog;
        videoTask = videotask;
        context = activity;
    }

    @Override
    public void onClick(View view)
    {
        // With "Use by default" checked, storing 1 makes playTask start over without asking on
        // later plays.
        if(dialog.isBackgroundChecked())
            AppSettings.setInt("playResumeSetting", 1);
        // Set before playLocal, so the player receives the start-over mark rather than the saved
        // position.
        videoTask.playPosition = -1;
        dialog.dismiss();
        launcher.playLocal(context, videoTask);
    }
}
