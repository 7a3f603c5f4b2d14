/*
 * Click handler that flips the ExitDialog's background checkbox, so a tap on its label acts like a
 * tap on the box.
 */
package com.calbelio.vdownloader.utils;

import android.view.View;
import android.widget.CheckBox;

import com.calbelio.vdownloader.R;

class BackgroundToggleListener implements View.OnClickListener {
    final ExitDialog exitDialog_;

    BackgroundToggleListener(ExitDialog exitDialog) {
        exitDialog_ = exitDialog;
    }

    @Override
    public void onClick(View v) {
        CheckBox chkBackground = (CheckBox) exitDialog_.contentView.findViewById(R.id.chkBackground);
        // setChecked also fires any OnCheckedChangeListener attached through setBackgroundOption.
        chkBackground.setChecked(!chkBackground.isChecked());
    }
}
