/*
 * Lookup from home tab tags to drawable selector resources, filled once by the constructor.
 * Several tags share one selector: "h_home", "h_browser" and "h_videosite" all map to the home
 * selector, and "h_music" and "h_hotmusic" share the music selector.
 */
package com.calbelio.vdownloader.home;

import com.calbelio.vdownloader.R;

import java.util.HashMap;

final class TabIconMap extends HashMap<String, Integer> {
	private static final long serialVersionUID = 4528260725772397659L;

	TabIconMap() {
		put("h_home", R.drawable.tab_home_night_selector);
		put("h_browser", R.drawable.tab_home_night_selector);
		put("h_videosite", R.drawable.tab_home_night_selector);
		put("h_movie", R.drawable.tab_movie_night_selector);
		put("h_music", R.drawable.tab_music_night_selector);
		put("h_tvshow", R.drawable.tab_tvshow_night_selector);
		put("h_discover", R.drawable.tab_discover_night_selector);
		put("h_apps", R.drawable.tab_app_night_selector);
		put("h_livetv", R.drawable.tab_livetv_night_selector);
		put("h_video", R.drawable.tab_video_night_selector);
		put("h_meme", R.drawable.tab_meme_night_selector);
		put("h_hotvideo", R.drawable.tab_top_night_selector);
		put("h_hotmusic", R.drawable.tab_music_night_selector);
		put("h_hotcategory", R.drawable.tab_category_night_selector);
	}
}
