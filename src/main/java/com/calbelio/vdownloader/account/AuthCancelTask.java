/*
 * Runs on the UI thread after the social platform reports a cancelled authorization. It hides the
 * login center's spinner, logs an authcancel event with the elapsed time and shows a long toast.
 */
package com.calbelio.vdownloader.account;

import android.view.View;
import android.widget.Toast;

import com.calbelio.vdownloader.utils.AnalyticsManager;

class AuthCancelTask implements Runnable {
    AuthCancelTask(SocialAuthListener listener) {
        this.listener = listener;
    }

    final SocialAuthListener listener;

    @Override
    public void run() {
        listener.page.loadingView.setVisibility(View.GONE);
        // Milliseconds since startSocialLogin took its timestamp, just before the platform was
        // asked to authorize.
        long timing = System.currentTimeMillis() - listener.startTime;
        AnalyticsManager.getInstance().track("ucuser", "action",
                listener.analyticsAction, "result", "authcancel",
                "interval", String.valueOf(timing));
        Toast.makeText(listener.page.context2, "Authorize cancel",
                Toast.LENGTH_LONG).show();
    }
}
