/*
 * Runs on the UI thread when social authorization fails. It hides the spinner, records an
 * autherror event with the time since the attempt began and shows a long toast.
 */
package com.calbelio.vdownloader.account;

import android.view.View;
import android.widget.Toast;

import com.calbelio.vdownloader.utils.AnalyticsManager;

class AuthErrorTask implements Runnable {
    AuthErrorTask(SocialAuthListener listener) {
        this.listener = listener;
    }

    final SocialAuthListener listener;

    @Override
    public void run() {
        listener.page.loadingView.setVisibility(View.GONE);
        // Measured from the same start timestamp that the cancel and success paths use.
        long timing = System.currentTimeMillis() - listener.startTime;
        AnalyticsManager.getInstance().track("ucuser", "action",
                listener.analyticsAction, "result", "autherror", "interval",
                String.valueOf(timing));
        Toast.makeText(listener.page.context2, "Authorize error",
                Toast.LENGTH_LONG).show();
    }
}
