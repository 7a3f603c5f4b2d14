/*
 * Handles the cancel button of the restart prompt shown after the meme toggle is tapped. It closes
 * the dialog, puts the toggle back to its state before the tap, and records a "later" analytics
 * event.
 */
package com.calbelio.vdownloader.settings;

import android.content.DialogInterface;
import android.widget.ToggleButton;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.utils.AnalyticsManager;

class MemeCancelListener implements DialogInterface.OnClickListener {
    final SettingPage owner;
    final boolean finalChecked;

    MemeCancelListener(SettingPage settingPage, boolean checked) {
        this.owner = settingPage;
        this.finalChecked = checked;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        ToggleButton memeToggle = (ToggleButton) owner.findView(R.id.chkMeme);
        // finalChecked holds the state after the tap, so negating it undoes the tap. For example,
        // tapping the toggle on passes true, and this sets it back to off.
        memeToggle.setChecked(!finalChecked);

        AnalyticsManager.getInstance().track("setting_meme_mode", "action", "later");
    }
}
