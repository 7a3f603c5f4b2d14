/*
 * Writes the bookmark cache of BookmarkStore off the main thread, serialized to "bookmark.db" when
 * it has entries. With a null or empty list it calls deleteFile2 for that name instead. It returns
 * false if any step throws, true otherwise.
 */
package com.calbelio.vdownloader.favhis;

import android.os.AsyncTask;

import com.calbelio.vdownloader.utils.AppSettings;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

final class SaveBookmarkTask extends AsyncTask<String, Integer, Boolean> {

	@Override
	protected Boolean doInBackground(String... params) {
		try {

			if (BookmarkStore.cachedBookmarks != null && BookmarkStore.cachedBookmarks.getListBookmark() != null && !BookmarkStore.cachedBookmarks.getListBookmark().isEmpty())
			{
				FileOutputStream fos = AppSettings.openOutput("bookmark.db");
				ObjectOutputStream out = new ObjectOutputStream(fos);
				out.writeObject(BookmarkStore.cachedBookmarks);
				out.close();
			}
			else
			{
				AppSettings.deleteFile2("bookmark.db");
			}
		} catch (Exception e) {
			e.printStackTrace();

			return false;
		}

		return true;
	}
	
}
