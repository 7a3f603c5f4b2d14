/*
 * Runs on the UI thread with the credentials the social platform returned. It logs authsuccess
 * with the elapsed time, shows a short toast, then hands the id, token and user name to the login
 * center for the server login.
 */
package com.calbelio.vdownloader.account;

import android.widget.Toast;

import com.calbelio.vdownloader.utils.AnalyticsManager;

class AuthSuccessTask implements Runnable {
    AuthSuccessTask(SocialAuthListener listener, String userId, String token, String sdt) {
        this.listener = listener;
        this.userId = userId;
        this.token = token;
        this.sdt = sdt;
    }

    final SocialAuthListener listener;
    final String userId;
    final String token;
    final String sdt;

    @Override
    public void run() {
        long timing = System.currentTimeMillis() - listener.startTime;
        AnalyticsManager.getInstance().track("ucuser", "action",
                listener.analyticsAction, "result", "authsuccess",
                "interval", String.valueOf(timing));
        Toast.makeText(listener.page.context2, "Authorize success",
                Toast.LENGTH_SHORT).show();
        // Unlike the cancel and error tasks, this one leaves the spinner visible; the
        // ThirdPartyLoginTask started here hides it when it finishes.
        listener.page.loginWithThirdParty(userId, token, sdt, listener.analyticsAction);
    }
}
