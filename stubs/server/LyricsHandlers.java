// Stand-in for the app's servers (API, sign-in, app and game stores): the lyrics keys.
package server;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lyrics (player/music/lyrics): url_music_search_lyrics gives the songs with lyrics whose title
 * matches "song_title" (or "ext_title") and whose singer matches "singer" when sent; url_music_lyrics
 * the lyrics of the song "song_title" (of album "alumb_id" when sent); both encrypted, ids are the
 * song numbers. url_music_need_lyrics and url_music_ok_lyrics record the report.
 */
final class LyricsHandlers {
	static void register(Routes r, Catalogue c) {
		r.key("url_music_search_lyrics", req -> {
			String title = req.get("song_title", req.get("ext_title", ""));
			String singer = req.get("singer", req.get("ext_singer", ""));
			JSONArray found = new JSONArray();
			for (Map.Entry<String, String> e : c.lyrics.entrySet()) {
				Catalogue.Song s = c.song(e.getKey());
				if (s != null && !title.isEmpty() && Catalogue.matches(title, s.title)
						&& Catalogue.matches(singer, s.album.singer)) {
					found.put(entity(s, e.getValue()));
				}
			}
			return Reply.okEncrypted(found);
		});
		r.key("url_music_lyrics", req -> {
			String title = req.get("song_title", req.get("ext_title", ""));
			String album = req.get("alumb_id", "");
			for (Map.Entry<String, String> e : c.lyrics.entrySet()) {
				Catalogue.Song s = c.song(e.getKey());
				if (s != null && s.title.equalsIgnoreCase(title) && (album.isEmpty() || s.album.id.equals(album))) {
					return Reply.okEncrypted(entity(s, e.getValue()));
				}
			}
			return Reply.fail("no lyrics");
		});
		Handler record = req -> {
			c.record(req);
			return Reply.ok();
		};
		r.key("url_music_need_lyrics", record);
		r.key("url_music_ok_lyrics", record);
	}

	private static JSONObject entity(Catalogue.Song s, String lyrics) throws Exception {
		return J.o("id", Integer.parseInt(s.id.substring(1)), "title", s.title, "singer", s.album.singer, "album",
				s.album.title, "lyrics", lyrics);
	}
}
