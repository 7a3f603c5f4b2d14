/*
 * Runs the password login off the UI thread. The spinner is shown first. In the background,
 * UcAccountApi.loginAccount is called with empty captcha fields. On completion the spinner is
 * hidden and the reply is passed to the page with the elapsed time and the action name login.
 */
package com.calbelio.vdownloader.account;

import android.os.AsyncTask;
import android.view.View;

class LoginTask extends AsyncTask {
    final LoginPage page;
    final String account;
    final String password;
    final long startTime;

    LoginTask(LoginPage page, String account,
              String password, long startTime) {
        this.page = page;
        this.account = account;
        this.password = password;
        this.startTime = startTime;
    }


    @Override
    protected Object doInBackground(Object[] objects) {
        // execute passes an empty String array, so the cast holds. The values are ignored because
        // the credentials are fields.
        return requestLogin((String[]) objects);
    }

    @Override
    protected void onPostExecute(Object result) {
        onLoginResult((String) result);
    }

    @Override
    protected void onPreExecute() {
        page.loadingView.setVisibility(View.VISIBLE);
    }


    protected String requestLogin(String... params) {
        return UcAccountApi.loginAccount(account, password, "", "");
    }

    protected void onLoginResult(String result) {
        page.loadingView.setVisibility(View.GONE);
        long timeDifference = System.currentTimeMillis() - startTime;
        page.handleLoginResponse(account, "login", result, timeDifference);
    }
}
