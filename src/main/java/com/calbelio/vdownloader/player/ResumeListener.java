/*
 * Click handler for the Resume button of the resume prompt; it plays the local task from its saved
 * position through PlayerLauncher.playLocal.
 */
package com.calbelio.vdownloader.player;

import android.app.Activity;
import android.view.View;

import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.ExitDialog;

class ResumeListener implements View.OnClickListener {
    final PlayerLauncher launcher;
    final ExitDialog dialog;
    final Activity context;
    final VideoTask videoTask;

    ResumeListener(PlayerLauncher playerlauncher, ExitDialog exitdialog, Activity activity, VideoTask videotask)
    {
        launcher = playerlauncher;
        dialog = exitdialog;
        context = activity;
        videoTask = videotask;
    }

    @Override
    public void onClick(View view)
    {
        // With "Use by default" checked, storing 2 makes playTask resume without asking on later
        // plays; playPosition is left as saved.
        if(dialog.isBackgroundChecked())
            AppSettings.setInt("playResumeSetting", 2);
        dialog.dismiss();
        launcher.playLocal(context, videoTask);
    }
}
