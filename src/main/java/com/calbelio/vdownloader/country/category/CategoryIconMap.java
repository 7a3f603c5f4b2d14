/*
 * Maps category id strings, as produced by String.valueOf of the server's numeric category_id, to
 * local drawable icons; resolveIconRes uses it for entries without an icon URL. The instance
 * initializer adds all twelve entries after super() and before the constructor body stores the
 * fragment.
 */
package com.calbelio.vdownloader.country.category;

import com.calbelio.vdownloader.R;

import java.util.HashMap;

/**
 * 初级分类图标资源的映射
 *
 */
class CategoryIconMap extends HashMap<String, Integer> {
    final CategoryFragment fragment;

    {
        put("4", R.drawable.icon_category_comedy);
        put("6", R.drawable.icon_category_entertainment);
        put("9", R.drawable.icon_category_music);
        put("12", R.drawable.icon_category_sports);
        put("1", R.drawable.icon_category_pets);
        put("7", R.drawable.icon_category_game);
        put("3", R.drawable.icon_category_fashion);
        put("5", R.drawable.icon_category_lifestyle);
        put("10", R.drawable.icon_category_news);
        put("11", R.drawable.icon_category_education);
        put("13", R.drawable.icon_category_technology);
        put("2", R.drawable.icon_category_automotive);
    }

    CategoryIconMap(CategoryFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
