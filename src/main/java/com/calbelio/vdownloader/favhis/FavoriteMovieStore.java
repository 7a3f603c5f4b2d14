/*
 * Keeps the favourite movies in a static in-memory Movies cache that is filled lazily from the
 * serialized file fav_movie.db. Every lookup, add and remove loads the cache first when it is
 * empty, then works on the cached list. Changes go through saveMovies, which replaces the cache
 * and starts a SaveMoviesTask that writes that same static field in the background.
 */
package com.calbelio.vdownloader.favhis;

import com.calbelio.vdownloader.recommend.fullmovie.Movie;
import com.calbelio.vdownloader.recommend.fullmovie.Movies;
import com.calbelio.vdownloader.utils.AppSettings;

import java.io.FileInputStream;
import java.io.ObjectInputStream;

public class FavoriteMovieStore {

    /**
     * Shared cache that SaveMoviesTask reads directly; it stays null until the first successful
     * load or save.
     */
    static Movies movies = null;

    public static boolean containsId(String id) {
        if (id == null || id.equals("")) {
            return false;
        }
        if (movies == null || movies.getListMovie() == null) {
            movies = loadMovies();
        }
        // Still null after loading means no readable file exists, so no id can match.
        if (movies == null || movies.getListMovie() == null) {
            return false;
        }
        for (Movie item : movies.getListMovie()) {
            if (id.equals(item.getId())) {
                return true;
            }
        }
        return false;
    }

    public static boolean removeById(String id) {
        if (id == null || id.equals("")) {
            return false;
        }
        if (movies == null || movies.getListMovie() == null) {
            movies = loadMovies();
        }
        if (movies == null || movies.getListMovie() == null) {
            return false;
        }

        // Removes only the first movie with a matching id, then saves and returns true.
        for (int i = 0; i < movies.getListMovie().size(); i++) {
            if (id.equals(movies.getListMovie().get(i).getId())) {
                movies.getListMovie().remove(i);
                saveMovies(movies);
                return true;
            }
        }
        return false;
    }

    public static boolean addMovie(Movie movie) {
        if (movie == null) {
            return false;
        }
        if (movies == null || movies.getListMovie() == null) {
            movies = loadMovies();
        }
        if (movies == null || movies.getListMovie() == null) {
            // No stored favourites could be read, so a new Movies container is created for the
            // first entry.
            movies = new Movies();
        }
        // Duplicates are judged by id; a movie with a null or empty id is never seen as present,
        // so it is added.
        if (!containsId(movie.getId())) {
            movies.getListMovie().add(movie);
            saveMovies(movies);
            return true;
        }
        return false;
    }

    public static void saveMovies(Movies data) {
        movies = data;
        // Returns before the file is written; the task writes whatever the static field holds when
        // it runs.
        new SaveMoviesTask().execute();
    }

    public static Movies loadMovies() {
        Movies valuesFound = null;
        try {
            // A filled cache is returned without reading the file. Any exception during the read
            // leaves valuesFound null, which callers treat as no favourites.
            if (movies != null && movies.getListMovie() != null) {
                valuesFound = movies;
            } else {
                FileInputStream istream = AppSettings.openInput("fav_movie.db");
                ObjectInputStream oinput = new ObjectInputStream(istream);
                movies = (Movies) oinput.readObject();
                oinput.close();
                valuesFound = movies;
            }
        } catch (Exception e) {
        }
        return valuesFound;
    }

}
