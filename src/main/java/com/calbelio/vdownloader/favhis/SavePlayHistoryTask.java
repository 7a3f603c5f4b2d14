/*
 * Builds one play-history entry from the URL, title, playing type and the video item's JSON, then
 * adds it through PlayHistoryStore off the main thread.
 */
package com.calbelio.vdownloader.favhis;

import android.os.AsyncTask;

import com.calbelio.vdownloader.VideoItem;
import com.calbelio.vdownloader.player.TorrentOpener.PlayingType;

final class SavePlayHistoryTask extends AsyncTask<String, Integer, Boolean> {

	final String url;
	final String title;
	final PlayingType playingType;
	final VideoItem videoItem;

	SavePlayHistoryTask(String myurl, String mytitle, PlayingType myplayingType, VideoItem myvideoItem)
	{
		url = myurl;
		title = mytitle;
		playingType = myplayingType;
		videoItem = myvideoItem;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		try {

			PlayHistoryStore.addPlayHistory(new PlayHistory(this.url, this.title, this.playingType, videoItem.toJson()));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return true;
	}
}
