/*
 * Feedback-button handler for the rating dialog: it dismisses the dialog, stores "feedback" under
 * rating_add_task, opens a FeedbackPage with the RatingPrompt's context and sends a rating
 * analytics event of type feedback.
 */
package com.calbelio.vdownloader.utils;

import android.app.Dialog;
import android.view.View;

import com.calbelio.vdownloader.settings.FeedbackPage;

class FeedbackClickListener implements View.OnClickListener {
    final RatingPrompt prompt;
    final Dialog dialog;

    FeedbackClickListener(RatingPrompt prompt, Dialog dialog) {
        this.prompt = prompt;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        AppSettings.setSetting("rating_add_task", "feedback");
        (new FeedbackPage(prompt.context)).hideAndShowPrevious(true);
        AnalyticsManager.getInstance().track("rating", "type", "feedback");
    }
}
