/*
 * Deletes invalid cached push messages and reads the remaining valid ones in the background, then
 * hands a non-empty result to the owner for display on the main thread.
 */
package com.calbelio.vdownloader.pushmsg;

import android.os.AsyncTask;
import android.util.SparseArray;

class LoadCachedTask extends AsyncTask<String, Void, SparseArray<PushMessage>> {

	final PushManager owner;

	LoadCachedTask(PushManager owner) {
		this.owner = owner;
	}

	@Override
	protected SparseArray<PushMessage> doInBackground(String... params) {
		return loadCached(params);
	}

	@Override
	protected void onPostExecute(SparseArray<PushMessage> queries) {
		showLoaded(queries);
	}

	protected SparseArray<PushMessage> loadCached(String[] params) {
		// Stays null when the owner has no cache, and showLoaded treats that like an empty result.
		SparseArray<PushMessage> queries = null;
		if (owner.cache != null) {
			owner.cache.deleteAllInvalidPushMessage();
			queries = owner.cache.queryAllValidPushMessage();
		}
		return queries;
	}

	protected void showLoaded(SparseArray<PushMessage> messages) {
		if (messages != null && messages.size() > 0)
			owner.showNotifications(messages);
	}
}
