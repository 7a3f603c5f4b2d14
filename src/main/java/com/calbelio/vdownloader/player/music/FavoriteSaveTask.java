/*
 * Writes the shared FavoriteStore.favorites list to music_fav.db with Java serialization on an
 * AsyncTask worker, or deletes the file when there is nothing to store. It reads the static field
 * when it runs, so it saves whatever the list holds then, not when execute was called.
 */
package com.calbelio.vdownloader.player.music;

import android.os.AsyncTask;

import com.calbelio.vdownloader.utils.AppSettings;

import java.io.ObjectOutputStream;
import java.io.OutputStream;

final class FavoriteSaveTask extends AsyncTask {
    @Override
    protected Object doInBackground(Object[] objects) {
        return writeFavoritesFile((String[]) objects);
    }

    protected Boolean writeFavoritesFile(String... paramVarArgs) {
        Object localObject1 = null;
        Object localObject2 = null;
        ObjectOutputStream objectOutputStream = null;
        try {
            // A null favorites object, a null musicList and an empty musicList all take the delete
            // branch.
            if (FavoriteStore.favorites != null && FavoriteStore.favorites.musicList != null && !FavoriteStore.favorites.musicList.isEmpty()) {
                localObject2 = AppSettings.openOutput("music_fav.db");
                localObject1 = localObject2;
                objectOutputStream = new ObjectOutputStream((OutputStream) localObject2);
                objectOutputStream.writeObject(FavoriteStore.favorites);
                // The finally block still runs after this return and closes both streams, ignoring
                // any close errors.
                return true;
            } else {
                // an empty list is stored as a missing file
                AppSettings.deleteFile2("music_fav.db");
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, such as a failed open or write, is printed and yields false.
            return false;
        } finally {
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (Exception e1) {
                }
            }
            if (localObject1 != null) {
                try {
                    ((OutputStream) localObject1).close();
                } catch (Exception e1) {
                }
            }
        }
    }
}
