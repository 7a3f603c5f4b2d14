/*
 * Holds its feedback page but takes no action when an option's checked state changes.
 */
package com.calbelio.vdownloader.settings;

import android.widget.CompoundButton;

class FeedbackCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final FeedbackPage owner;

    FeedbackCheckListener(FeedbackPage feedbackpage) {
        owner = feedbackpage;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean ischecked) {
    }
}
