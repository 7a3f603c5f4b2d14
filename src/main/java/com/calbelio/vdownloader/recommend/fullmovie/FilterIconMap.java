/*
 * Maps each filter group key, such as ORDER or YEAR, to the drawable used as its icon.
 * FullMovieParser exposes one shared instance.
 */
package com.calbelio.vdownloader.recommend.fullmovie;

import com.calbelio.vdownloader.R;

import java.util.HashMap;

final class FilterIconMap extends HashMap<String, Integer> {
    /**
     * Declared because HashMap is Serializable, which gives the subclass a fixed serialization id.
     */
    private static final long serialVersionUID = 2820728948518322620L;

    FilterIconMap() {
        this.put("ORDER", Integer.valueOf(R.drawable.ic_filter_order));
        this.put("GENRES", Integer.valueOf(R.drawable.ic_filter_genres));
        this.put("TAGS", Integer.valueOf(R.drawable.ic_filter_tag));
        this.put("LANGUAGE", Integer.valueOf(R.drawable.ic_filter_language));
        this.put("YEAR", Integer.valueOf(R.drawable.ic_filter_year));
    }
}
