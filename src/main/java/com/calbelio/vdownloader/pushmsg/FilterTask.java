/*
 * Keeps, off the main thread, only the push messages whose id is not yet in the owner's cache,
 * stores them in one batch and then starts the pending-message load. The follow-up load starts
 * from the main thread after storing ends, whatever count was stored.
 */
package com.calbelio.vdownloader.pushmsg;

import android.os.AsyncTask;
import android.util.SparseArray;

import com.calbelio.vdownloader.utils.AnalyticsManager;

import java.util.ArrayList;
import java.util.List;

class FilterTask extends AsyncTask<String, Void, Integer> {

	final PushManager owner;
	final List messages;

	FilterTask(PushManager owner, List<PushMessage> messages) {
		this.owner = owner;
		this.messages = messages;
	}

	@Override
	protected Integer doInBackground(String... params) {
		return filterNew(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		onFilterDone(result);
	}

	protected Integer filterNew(String... params) {
		try {
			int count = 0;
			List<PushMessage> filtered = new ArrayList<PushMessage>();
			// Stored ids are read once before the loop, so two messages with the same id inside
			// one batch both pass.
			SparseArray<PushMessage> previous = owner.cache.queryAllPushMessage();
			for (Object o : messages) {
				PushMessage m = (PushMessage) o;
				if (previous.get(m.getMsgId()) == null) {
					filtered.add(m);
					AnalyticsManager.getInstance().track("pushmsg_reach", "id", m.getMsgId());
				}
			}
			if (!filtered.isEmpty())
				count = owner.cache.batchInsertPushMessage(filtered);
			return count;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	protected void onFilterDone(Integer count) {
		owner.loadPending();
	}
}
