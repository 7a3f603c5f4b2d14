/*
 * Logs in in the background for UserRegisterPage. It shows the page's progress view, calls
 * UcAccountApi.loginAccount off the main thread with the stored account and password, then hides
 * the progress view and passes the raw response to page.handleLoginResult with the action
 * "register".
 */
package com.calbelio.vdownloader.account;

import android.os.AsyncTask;

class LoginTask2 extends AsyncTask {
	
	final UserRegisterPage page;
	final String account;
	final String password;

	LoginTask2(UserRegisterPage page, String account, String password) {
		this.page = page;
		this.account = account;
		this.password = password;
	}

	protected Object doInBackground(Object[] params) {
		return requestLogin((String[]) params);
	}

	protected void onPostExecute(Object result) {
		onLoginResult((String) result);
	}

	protected void onPreExecute() {
		page.progressView.setVisibility(0);
	}

	protected String requestLogin(String[] params) {
		return UcAccountApi.loginAccount(this.account, this.password, "", "");
	}

	protected void onLoginResult(String result) {
		page.progressView.setVisibility(8);
		page.handleLoginResult(this.account, "register", result);
	}
}
