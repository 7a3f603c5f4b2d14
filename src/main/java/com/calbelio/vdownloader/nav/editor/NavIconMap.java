/*
 * Maps site codes to bundled drawables, so the adapters can show a local icon instead of
 * downloading one. Lookups use NavSite.getCode and are case-sensitive, as with "DesiLady".
 * NavManager.iconByName holds an instance.
 */
package com.calbelio.vdownloader.nav.editor;

import com.calbelio.vdownloader.R;

import java.util.HashMap;

final class NavIconMap extends HashMap<String, Integer> {
    NavIconMap() {
        put("youtube", R.drawable.nav_ex_youtube);
        put("facebook", R.drawable.nav_ex_facebook);
        put("DesiLady", R.drawable.nav_ex_desilady);
        put("dailymotion", R.drawable.nav_ex_dailymotion);
        put("vimeo", R.drawable.nav_ex_vimeo);
        put("metacafe", R.drawable.nav_ex_metacafe);
        put("funnyordie", R.drawable.nav_ex_funnyordie);
        put("break", R.drawable.nav_ex_break);
        put("soundcloud", R.drawable.nav_ex_soundcloud);
    }
}
