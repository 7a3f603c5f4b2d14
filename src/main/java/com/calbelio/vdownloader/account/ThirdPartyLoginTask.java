/*
 * Sends a third-party login to the account server off the UI thread. It shows the login center's
 * spinner while it runs, then hands the reply, the action name and the elapsed time to
 * handleLoginResponse.
 */
package com.calbelio.vdownloader.account;

import android.os.AsyncTask;
import android.view.View;

class ThirdPartyLoginTask extends AsyncTask {
    final LoginCenterPage page;
    final String uid;
    final String token;
    final String analyticsAction;
    final String sdt;
    final long startTime;

    ThirdPartyLoginTask(LoginCenterPage page, String uid,
                        String token, String analyticsAction,
                        String sdt, long startTime) {
        this.page = page;
        this.uid = uid;
        this.token = token;
        this.analyticsAction = analyticsAction;
        this.sdt = sdt;
        this.startTime = startTime;
    }


    @Override
    protected Object doInBackground(Object[] objects) {
        // The passed array is ignored; every request value comes from the fields set in the
        // constructor.
        return requestThirdPartyLogin((String[]) objects);
    }

    @Override
    protected void onPostExecute(Object result) {
        onLoginResult((String) result);
    }

    @Override
    protected void onPreExecute() {
        page.loadingView.setVisibility(View.VISIBLE);
    }


    protected String requestThirdPartyLogin(String... params) {
        // Argument order matters: analyticsAction (facebook, google or vidmate) goes out as the
        // third-party name, and sdt as the nickname.
        return UcAccountApi.bindThirdPartyAccount(uid, token, analyticsAction, sdt);
    }

    protected void onLoginResult(String result) {
        page.loadingView.setVisibility(View.GONE);
        long timing = System.currentTimeMillis() - startTime;
        page.handleLoginResponse(result, analyticsAction, timing);
    }
}
