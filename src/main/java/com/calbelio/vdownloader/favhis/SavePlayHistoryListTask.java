/*
 * Writes PlayHistoryStore.cache to "playhistoryex.db" off the main thread when it holds entries,
 * and calls deleteFile2 for that name when it is null or empty. The cache is read when the task
 * runs, not when it is started. Any exception returns false without being logged.
 */
package com.calbelio.vdownloader.favhis;

import android.os.AsyncTask;

import com.calbelio.vdownloader.utils.AppSettings;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

final class SavePlayHistoryListTask extends AsyncTask<String, Integer, Boolean> {

	@Override
	protected Boolean doInBackground(String... params) {
		try {

			if (PlayHistoryStore.cache != null && PlayHistoryStore.cache.getListPlayHistory() != null && !PlayHistoryStore.cache.getListPlayHistory().isEmpty())
			{
				FileOutputStream fos = AppSettings.openOutput("playhistoryex.db");
				ObjectOutputStream out = new ObjectOutputStream(fos);
				out.writeObject(PlayHistoryStore.cache);
				out.close();
			}
			else
			{
				AppSettings.deleteFile2("playhistoryex.db");
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}
}
