/*
 * Background writer for FavoriteMovieStore: it serializes the static movies cache to fav_movie.db,
 * or deletes that file when there are no movies, and returns true on success.
 */
package com.calbelio.vdownloader.favhis;

import android.os.AsyncTask;

import com.calbelio.vdownloader.utils.AppSettings;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

final class SaveMoviesTask extends AsyncTask<String, Void, Boolean> {
    @Override
    protected Boolean doInBackground(String... params) {
        try {
            // A null or empty list deletes the file, so the next load finds nothing and returns
            // null.
            if(FavoriteMovieStore.movies != null && FavoriteMovieStore.movies.getListMovie() != null && !FavoriteMovieStore.movies.getListMovie().isEmpty()) {
                FileOutputStream foutput = AppSettings.openOutput("fav_movie.db");
                ObjectOutputStream oinput = new ObjectOutputStream(foutput);
                oinput.writeObject(FavoriteMovieStore.movies);
                oinput.close();
            } else {
                AppSettings.deleteFile2("fav_movie.db");
            }

        } catch (Exception e) {
            // Any failure is printed and reported as false; the in-memory cache still holds the
            // unsaved changes.
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
