/*
 * Handles the server's reply to the message fetch: status "1" saves the returned last id for the
 * next request and sends any parsed messages to filtering and storage. Every other outcome,
 * whether empty data, another status or a parse error, falls through to loading pending cached
 * messages, so each reply leads to one display pass.
 */
package com.calbelio.vdownloader.pushmsg;

import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.utils.Prefs;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class PushResponseHandler implements ApiRequest.ResponseValidator {

	final PushManager owner;

	PushResponseHandler(PushManager owner) {
		this.owner = owner;
	}

	@Override
	public boolean validate(String data) {

		JSONObject obj = null;
		try {
			if (data != null && !data.equals("")) {
				obj = new JSONObject(data);
				String status = obj.optString("status");
				if (status.equals("1")) {
					String lastId = obj.optString("lastid");
					Prefs.saveString("key_lastupdatetime", lastId);
					JSONArray jarray = obj.optJSONArray("data");
					List<PushMessage> messages = PushManager.parseMessages(jarray);
					if (messages != null && !messages.isEmpty()) {
						owner.filterAndStore(messages);
						return false;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		owner.loadPending();
		// false is returned on every path, including after filtering starts.
		return false;
	}

}
