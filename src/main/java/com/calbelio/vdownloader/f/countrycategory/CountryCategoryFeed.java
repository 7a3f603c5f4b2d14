/*
 * Video list fragment for one category, loading from the global category URL key and tagging its
 * source with its category id.
 */
package com.calbelio.vdownloader.f.countrycategory;

import com.calbelio.vdownloader.country.BaseVideoListFragment;

public class CountryCategoryFeed extends BaseVideoListFragment {

    @Override
    protected String getUrlKey() {
        return "url_global_category_list";
    }

    @Override
    protected String getRefSource() {
        return "CountryCategory_" + categoryId;
    }
}
