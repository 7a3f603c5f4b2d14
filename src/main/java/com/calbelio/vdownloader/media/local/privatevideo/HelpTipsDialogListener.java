/*
 * Stores the dialog checkbox as the "private_video_help_tips" setting on any button click, asks
 * the verify activity to update its help visibility, and closes the dialog.
 */
package com.calbelio.vdownloader.media.local.privatevideo;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.calbelio.vdownloader.utils.AppSettings;

/** 隐藏提示对话框的监听器 */
class HelpTipsDialogListener implements DialogInterface.OnClickListener {
  final PrivateVideoVerifyActivity activity;
  final CheckBox checkBox;

  HelpTipsDialogListener(PrivateVideoVerifyActivity activity, CheckBox checkBox) {
    this.activity = activity;
    this.checkBox = checkBox;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    AppSettings.setBoolean("private_video_help_tips", this.checkBox.isChecked());
    // Called after the setting is written, so the activity's update runs once the new value is
    // stored.
    this.activity.updateHelpVisibility();
    dialog.dismiss();
  }
}
