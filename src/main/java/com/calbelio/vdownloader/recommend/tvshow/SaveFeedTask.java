/*
 * Writes TvShowManager.cachedList to "tvshow_feed.db" with Java object serialization on a
 * background thread. When the cached list is null or empty, it deletes that file instead, so a
 * later loadCache finds nothing to restore.
 */
package com.calbelio.vdownloader.recommend.tvshow;

import android.os.AsyncTask;

import com.calbelio.vdownloader.utils.AppSettings;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

final class SaveFeedTask extends AsyncTask<String, Void, Boolean> {

    @Override
    protected Boolean doInBackground(String... params) {
        return writeCache(params);
    }

    /**
     * The params are ignored; the result is false only when writing or deleting throws.
     */
    protected Boolean writeCache(String... params) {
        try {
            if (TvShowManager.cachedList != null
                    && TvShowManager.cachedList.getListSeries() != null
                    && !TvShowManager.cachedList.getListSeries().isEmpty()) {
                FileOutputStream fos = AppSettings.openOutput("tvshow_feed.db");
                ObjectOutputStream oos = new ObjectOutputStream(fos);
                oos.writeObject(TvShowManager.cachedList);
                oos.close();
                return true;
            } else {
                AppSettings.deleteFile2("tvshow_feed.db");
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
