/*
 * Carries the parsed home response: the banner movies and the genre categories, either of which
 * stays null when its JSON array is missing.
 */
package com.calbelio.vdownloader.recommend.fullmovie;

import java.util.List;

public class FullMovieHomeData {

    private List<Movie> movies;
    private List<GenreCategory> groups;

    public List<Movie> getMovies() {
        return movies;
    }

    public void setMovies(List<Movie> movies) {
        this.movies = movies;
    }

    public List<GenreCategory> getGroups() {
        return groups;
    }

    public void setGroups(List<GenreCategory> groups) {
        this.groups = groups;
    }

}
