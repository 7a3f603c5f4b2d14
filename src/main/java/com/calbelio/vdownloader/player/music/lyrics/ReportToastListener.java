/*
 * Turns the need-lyrics report outcome into a short toast on LrcSearchActivity: "Report success!"
 * when the server accepted it, "Report fail!" otherwise.
 */
package com.calbelio.vdownloader.player.music.lyrics;

import android.widget.Toast;

class ReportToastListener implements LrcCache.ReportCallback {
    final LrcSearchActivity activity;

    ReportToastListener(LrcSearchActivity context) {
        activity = context;
    }

    @Override
    public void onReported(boolean success) {
        if (success) {
            Toast.makeText(activity, "Report success!", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "Report fail!", Toast.LENGTH_SHORT).show();
        }
    }
}
