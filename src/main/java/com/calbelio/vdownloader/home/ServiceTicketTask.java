/*
 * Background task that sends the stored "uc_st" value to UcAccountApi.getUserBasicInfo and, on the
 * main thread, either saves the returned service ticket or clears the session. Whatever the
 * outcome, it then refreshes the owning menu with false.
 */
package com.calbelio.vdownloader.home;

import android.os.AsyncTask;

import com.calbelio.vdownloader.account.AccountUtils;
import com.calbelio.vdownloader.account.UcAccountApi;
import com.calbelio.vdownloader.utils.AppSettings;

import org.json.JSONObject;

class ServiceTicketTask extends AsyncTask<String, Void, String> {
	final MenuFragment owner;

	ServiceTicketTask(MenuFragment menufragment) {
		super();
		this.owner = menufragment;
	}

	@Override
	protected String doInBackground(String... args) {
		String st = AppSettings.getSetting("uc_st");
		return UcAccountApi.getUserBasicInfo(st);
	}

	@Override
	protected void onPostExecute(String result) {
		if (result != null) {
			try {
				JSONObject jobj = new JSONObject(result);
				String status = jobj.optString("status");
				// Only this status saves the ticket; any other value, including an empty one when
				// the field is missing, logs the user out. A null result or a parse error leaves
				// the session unchanged.
				if (status.equals("20000")) {
					JSONObject data = jobj.optJSONObject("data");
					String ticket = data.optString("service_ticket");
					AccountUtils.saveSessionTicket(ticket);
				}
				else {
					AccountUtils.clearLoginSession();
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		this.owner.updateLoginState(false);
	}
}
