/*
 * Fixed lookup from a category key to a drawable resource id. An instance initializer fills it, so
 * each new map starts with the ten entries. ChannelUtils holds one instance and maps "beauty &
 * fashion" onto the "fashion" key before reading it.
 */
package com.calbelio.vdownloader.onlinetv;

import com.calbelio.vdownloader.R;

import java.util.HashMap;

final class CategoryIconMap extends HashMap<String, Integer> {

	{
		put("movie", R.drawable.ic_tv_movie);
		put("music", R.drawable.ic_tv_music);
		put("news", R.drawable.ic_tv_news);
		put("entertainment", R.drawable.ic_tv_entertainment);
		put("sports", R.drawable.ic_tv_sport);
		put("general", R.drawable.ic_tv_general);
		put("fashion", R.drawable.ic_tv_fashion);
		put("kids", R.drawable.ic_tv_kids);
		put("other", R.drawable.ic_tv_other);
		put("radio", R.drawable.ic_tv_radio);
	}

}
