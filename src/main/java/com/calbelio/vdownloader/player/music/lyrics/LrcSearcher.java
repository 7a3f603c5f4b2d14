/*
 * Wraps the two lyrics-search endpoints. seach submits a title and singer query, and
 * SearchResponseListener turns the reply into a list for the SearchCallback. lrcRepply tells the
 * server which result the user applied. Both map null arguments to "", so every parameter is
 * always sent.
 */
package com.calbelio.vdownloader.player.music.lyrics;

import com.calbelio.vdownloader.network.ApiRequest;

import java.util.List;

public class LrcSearcher {
    public void seach(String title, String singer, String ext_md5,
                      String ext_title, String ext_singer, SearchCallback cb) {
        ApiRequest request = new ApiRequest();
        request.setup("url_music_search_lyrics", 24, new SearchResponseListener(this, cb));
        request.params.addParam("song_title", title == null ? "" : title);
        request.params.addParam("singer", singer == null ? "" : singer);
        request.params.addParam("ext_md5", ext_md5 == null ? "" : ext_md5);
        request.params.addParam("ext_title", ext_title == null ? "" : ext_title);
        request.params.addParam("ext_singer", ext_singer == null ? "" : ext_singer);
        request.execute2();
    }

	/**
	 * Reports the applied result with its id, the song name, the search text and the result title.
	 * SearchNoopListener discards the reply, so the caller gets no outcome.
	 */
	public void lrcRepply(String song_id, String song_title, String search_title,
			String ret_title, String singer, String ext_md5,
			String ext_title, String ext_singer) {
		ApiRequest request = new ApiRequest();
        request.setup("url_music_ok_lyrics", 0, new SearchNoopListener(this));
        request.params.addParam("song_id", song_id == null ? "" : song_id);
        request.params.addParam("song_title", song_title == null ? "" : song_title);
        request.params.addParam("search_title", search_title == null ? "" : search_title);
        request.params.addParam("ret_title", ret_title == null ? "" : ret_title);
        request.params.addParam("singer", singer == null ? "" : singer);
        request.params.addParam("ext_md5", ext_md5 == null ? "" : ext_md5);
        request.params.addParam("ext_title", ext_title == null ? "" : ext_title);
        request.params.addParam("ext_singer", ext_singer == null ? "" : ext_singer);
        request.execute2();
	}

    /**
     * Called with either null or a non-empty list; SearchResponseListener never passes an empty
     * one.
     */
    public interface SearchCallback {
        void onResult(List<LrcEntity> entities);
    }
}
