/*
 * Saves whether the dialog's checkbox is ticked as the "private_video_filter_tips" setting when
 * any dialog button is clicked, then closes the dialog.
 */
package com.calbelio.vdownloader.media.local.privatevideo;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.calbelio.vdownloader.utils.AppSettings;

/** 隐藏提示对话框的监听器 */
class FilterTipsDialogListener implements DialogInterface.OnClickListener {
  final PrivateVideoImportActivity activity;
  final CheckBox checkBox;

  FilterTipsDialogListener(PrivateVideoImportActivity activity, CheckBox checkBox) {
    this.activity = activity;
    this.checkBox = checkBox;
  }
  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The checkbox is read at click time, so the value stored is the one the user left when
    // pressing the button.
    AppSettings.setBoolean("private_video_filter_tips", checkBox.isChecked());
    dialog.dismiss();
  }
}
