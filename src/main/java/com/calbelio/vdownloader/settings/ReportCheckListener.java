/*
 * Holds its report page but takes no action when an option's checked state changes.
 */
package com.calbelio.vdownloader.settings;

import android.widget.CompoundButton;

class ReportCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final ReportPage owner;

    ReportCheckListener(ReportPage feedbackpage) {
        owner = feedbackpage;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean ischecked) {
    }
}
