/*
 * Lookup from home tab tags to title string resources, covering the same fourteen tags as
 * TabIconMap. "h_browser" reuses the home title and "h_hotmusic" reuses the music title.
 */
package com.calbelio.vdownloader.home;

import com.calbelio.vdownloader.R;

import java.util.HashMap;

final class TabTitleMap extends HashMap<String, Integer> {
	private static final long serialVersionUID = 4528260725772397659L;

	TabTitleMap() {
		put("h_home", R.string.t_home);
		put("h_browser", R.string.t_home);
		put("h_videosite", R.string.t_videosite);
		put("h_movie", R.string.t_movie);
		put("h_music", R.string.t_music);
		put("h_tvshow", R.string.t_tvshow);
		put("h_discover", R.string.t_discover);
		put("h_apps", R.string.t_apps);
		put("h_livetv", R.string.t_livetv);
		put("h_video", R.string.t_video);
		put("h_meme", R.string.t_meme);
		put("h_hotvideo", R.string.t_top);
		put("h_hotmusic", R.string.t_music);
		put("h_hotcategory", R.string.t_category);
	}
}
