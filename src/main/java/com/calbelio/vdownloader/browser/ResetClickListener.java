/*
 * On click, sets the dialog's start time to zero and then resets the dialog, as a key press does.
 */
package com.calbelio.vdownloader.browser;

import android.view.View;

class ResetClickListener implements View.OnClickListener {
    final VideoDownloadDialog owner;

    ResetClickListener(VideoDownloadDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.startTime = 0L;
        this.owner.resetState(true, false);
    }
}
