/*
 * Registers a new account in the background for UserRegisterPage, then reports the result on the
 * main thread. A "20000" status tracks success with the elapsed time, shows a toast and starts a
 * login with the same credentials through page.loginAccount. Any other status tracks failure and
 * shows the message mapped by AccountUtils.getRegisterErrorMessage.
 */
package com.calbelio.vdownloader.account;

import android.os.AsyncTask;
import android.widget.Toast;

import com.calbelio.vdownloader.utils.AnalyticsManager;

import org.json.JSONObject;

class RegisterTask extends AsyncTask {
	
	final UserRegisterPage page;
	final String account;
	final String password;
	/**
	 * Time the register attempt began, taken in attemptRegister; used only to compute the tracked
	 * interval.
	 */
	final long startTime;

	RegisterTask(UserRegisterPage page, String account, String password,long startTime) {
		this.page = page;
		this.account = account;
		this.password = password;
		this.startTime = startTime;
	}

	protected Object doInBackground(Object[] params) {
		return requestRegister((String[]) params);
	}

	protected void onPostExecute(Object result) {
		onRegisterResult((String) result);
	}

	protected void onPreExecute() {
		page.progressView.setVisibility(0);
	}

	protected String requestRegister(String[] params) {
		return UcAccountApi.registerAccount(this.account, this.password,"name");
	}

	protected void onRegisterResult(String result) {
		page.progressView.setVisibility(8);
		long end = System.currentTimeMillis();
		// Elapsed milliseconds are sent as a string, so a start of 1000 and an end of 3500 give
		// "2500".
		long interval = end-startTime;
		try {
			if ((result != null) && (!result.equals(""))) {
				JSONObject resultJson = new JSONObject(result);
				String status = resultJson.optString("status");
				if (status.equals("20000")) {
					AnalyticsManager.getInstance().track("ucuser", "action", "register", "result", "registersuccess", "interval",String.valueOf(interval));
					Toast.makeText(this.page.context, "Register success", Toast.LENGTH_SHORT).show();
					this.page.loginAccount(this.account, this.password);
				} else {
					AnalyticsManager.getInstance().track("ucuser", "action", "register", "result", "registerfail", "interval",String.valueOf(interval));
					String msg = AccountUtils.getRegisterErrorMessage(status);
					Toast.makeText(this.page.context, "Fail." + msg, Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(this.page.context, "Register fail, please try again", Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			// A response that is not valid JSON ends up here and is only printed, so the user sees
			// no toast.
			e.printStackTrace();
		}
	}
}
