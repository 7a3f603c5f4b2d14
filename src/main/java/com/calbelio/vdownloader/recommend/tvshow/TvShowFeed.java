package com.calbelio.vdownloader.recommend.tvshow;

import java.util.List;

/**
 * Model representing the full TV show page data containing
 * banner list and category rows.
 */
public class TvShowFeed {
    /**
     * Null when the response has no "banner" array.
     */
    private List<Series> banners;
    /**
     * Null when the response has no "list" array. There is one row per entry in that array.
     */
    private List<GenreRow> categories;

    public List<Series> getBanners() {
        return banners;
    }

    public void setBanners(List<Series> banners) {
        this.banners = banners;
    }

    public List<GenreRow> getCategories() {
        return categories;
    }

    public void setCategories(List<GenreRow> categories) {
        this.categories = categories;
    }
}
