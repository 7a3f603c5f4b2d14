/*
 * Keeps the play history in one static list that the background save task also reads. Entries are
 * added or updated in memory, then the whole list is written out asynchronously. The list is
 * loaded lazily from the newer history file, and if that read fails, entries from the legacy file
 * are migrated into a new list.
 */
package com.calbelio.vdownloader.favhis;

import com.calbelio.vdownloader.VideoItem;
import com.calbelio.vdownloader.player.TorrentOpener.PlayingType;
import com.calbelio.vdownloader.utils.AppSettings;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.Date;
import java.util.List;

public class PlayHistoryStore {

	/**
	 * SavePlayHistoryListTask writes whatever this holds at the moment it runs.
	 */
	static PlayHistoryList cache = null;

	public static void saveHistoryAsync(String filePath, String title, PlayingType playingType, VideoItem videoItem) {
		new SavePlayHistoryTask(filePath, title, playingType, videoItem).execute();
	}

	static void addPlayHistory(PlayHistory history)
	{
		if (history == null || history.getUrl() == null || history.getUrl().equals("")) {
			return;
		}

		if (cache == null) {
			cache = loadHistoryList();
		}

		if (cache == null) {
			cache = new PlayHistoryList();
		}

		// An earlier entry with the same URL is removed, so a replayed item moves to the end.
		for (int i = 0; i < cache.getListPlayHistory().size(); i++)
		{
			if (cache.getListPlayHistory().get(i).getUrl().equals(history.getUrl())) {
				cache.getListPlayHistory().remove(i);
				break;
			}
		}

		// With 100 entries, the oldest at index 0 is dropped, and the add brings the count back to
		// 100.
		if (cache.getListPlayHistory().size() > 99) {
			cache.getListPlayHistory().remove(0);
		}

		history.setTime(todayDay());

		cache.getListPlayHistory().add(history);

		persistHistoryList(cache);
	}

	public static void updatePlayPosition(String filePath, long playTo)
	{
		if (cache != null && cache.getListPlayHistory() != null)
		{
			if (cache.getListPlayHistory().isEmpty()) {
				return;
			}

			if (filePath == null || filePath.equals("")) {
				return;
			}

			// Only the newest entry is updated, and only when its URL matches; an unloaded cache
			// makes the call do nothing.
			PlayHistory item = cache.getListPlayHistory().get(cache.getListPlayHistory().size() - 1);

			if (item.getUrl() != null && item.getUrl().equals(filePath))
			{
				item.setPlayTo(playTo);
				item.setTime(todayDay());

				persistHistoryList(cache);
			}
		}
	}

	public static void persistHistoryList(PlayHistoryList list)
	{
		PlayHistoryStore.cache = list;
		new SavePlayHistoryListTask().execute();
	}

	public static PlayHistoryList loadHistoryList()
	{
		try
		{
			if (cache == null || cache.getListPlayHistory() == null || cache.getListPlayHistory().isEmpty())
			{

				FileInputStream fos = AppSettings.openInput("playhistoryex.db");
				ObjectInputStream out = new ObjectInputStream(fos);
				cache = (PlayHistoryList) out.readObject();
				out.close();
			}

			return cache;
		}
		catch (Exception e) {
			// fall back to the old history file and migrate it
			List<PlayHistory> list = loadLegacyHistory();

			AppSettings.deleteFile2("playhistory.db");

			if (list != null && !list.isEmpty())
			{
				cache = new PlayHistoryList(list);
				persistHistoryList(cache);
				return cache;
			}
		}

		return null;
	}

	public static long todayDay()
	{
		Date date= new Date();

		// Gives whole days since the epoch in UTC: 86,400,000 ms gives 1, and every moment of one
		// UTC day gives the same value.
		return date.getTime() / 1000 / 60 / 60 / 24;
	}

	public static List<PlayHistory> loadLegacyHistory() {

		List<PlayHistory> list = null;
		try {
			FileInputStream fos = AppSettings.openInput("playhistory.db");
			ObjectInputStream out = new ObjectInputStream(
					fos);
			list = (List<PlayHistory>) out.readObject();
			out.close();
		} catch (Exception ignore) {
		}

		return list;
	}
	
}
