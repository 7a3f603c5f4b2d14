/*
 * Receives ShareSDK's authorization callbacks for one login attempt. Each outcome moves onto the
 * UI thread as a task that reads this listener's page, start time and action name.
 */
package com.calbelio.vdownloader.account;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class SocialAuthListener implements PlatformActionListener {
    SocialAuthListener(LoginCenterPage page, long startTime, String analyticsAction) {
        this.page = page;
        this.startTime = startTime;
        this.analyticsAction = analyticsAction;
    }

    final LoginCenterPage page;
    final long startTime;
    final String analyticsAction;

    @Override
    public void onError(Platform arg0, int arg1, Throwable arg2) {
        page.activity.runOnUiThread(new AuthErrorTask(this));
    }

    @Override
    public void onComplete(Platform arg0, int arg1,
                           HashMap<String, Object> arg2) {
        // On success the platform's stored record supplies the user id, the token and the user
        // name. The name becomes sdt and is later sent as the third-party nickname.
        String fbUserId = arg0.getDb().getUserId();
        String fbToken = arg0.getDb().getToken();
        String fbSdt = arg0.getDb().getUserName();
        page.activity.runOnUiThread(new AuthSuccessTask(this, fbUserId, fbToken, fbSdt));
    }

    @Override
    public void onCancel(Platform arg0, int arg1) {
        page.activity.runOnUiThread(new AuthCancelTask(this));
    }
}
