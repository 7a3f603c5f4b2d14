package com.calbelio.vdownloader.recommend.fullmovie;

import java.util.List;

/**
 * One genre row of the movie tab as FullMovieParser reads it from url_fullmovie_get. The query
 * is the row's "filt" value, which FullMovieListPage takes as its filter.
 */
public class GenreCategory {
    private String id;
    private String name;
    private String icon;
    private String redirect;
    private String query;
    private List<Movie> movies;

    public GenreCategory(String id, String name, String icon, String redirect, String query,
                         List<Movie> movies) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.redirect = redirect;
        this.query = query;
        this.movies = movies;
    }

    public String getName() {
        return name;
    }

    public String getQuery() {
        return query;
    }

    public List<Movie> getMovies() {
        return movies;
    }
}
