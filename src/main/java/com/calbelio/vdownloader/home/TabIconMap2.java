/*
 * Maps home tab keys to drawable selector resources; HomeParser keeps a single instance as
 * homeTabIcons.
 */
package com.calbelio.vdownloader.home;

import com.calbelio.vdownloader.R;

import java.util.HashMap;

final class TabIconMap2 extends HashMap<String, Integer> {
    private static final long serialVersionUID = 4528260725772397659L;

    /**
     * Several keys share one drawable: h_home, h_browser and h_videosite all map to
     * tab_home_selector, and h_hotmusic reuses tab_music_selector. A key not listed here gets null
     * from get, so callers must handle a missing icon.
     */
    TabIconMap2() {
        put("h_home", Integer.valueOf(R.drawable.tab_home_selector));
        put("h_browser", Integer.valueOf(R.drawable.tab_home_selector));
        put("h_videosite", Integer.valueOf(R.drawable.tab_home_selector));
        put("h_movie", Integer.valueOf(R.drawable.tab_movie_selector));
        put("h_music", Integer.valueOf(R.drawable.tab_music_selector));
        put("h_tvshow", Integer.valueOf(R.drawable.tab_tvshow_selector));
        put("h_discover", Integer.valueOf(R.drawable.tab_discover_selector));
        put("h_apps", Integer.valueOf(R.drawable.tab_app_selector));
        put("h_livetv", Integer.valueOf(R.drawable.tab_livetv_selector));
        put("h_video", Integer.valueOf(R.drawable.tab_video_selector));
        put("h_meme", Integer.valueOf(R.drawable.tab_meme_selector));
        put("h_hotvideo", Integer.valueOf(R.drawable.tab_top_selector));
        put("h_hotmusic", Integer.valueOf(R.drawable.tab_music_selector));
        put("h_hotcategory", Integer.valueOf(R.drawable.tab_category_selector));
    }
}
