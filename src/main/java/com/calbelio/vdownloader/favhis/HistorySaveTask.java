/*
 * Writes HistoryManager's shared list to history.db with Java serialization on a worker thread;
 * the list is read when the task runs, not when it is queued.
 */
package com.calbelio.vdownloader.favhis;

import android.os.AsyncTask;

import com.calbelio.vdownloader.utils.AppSettings;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

final class HistorySaveTask extends AsyncTask<String, Integer, Boolean> {
    HistorySaveTask() { }

    @Override
    protected Boolean doInBackground(String... params) {
        return saveHistoryFile(params);
    }

    protected Boolean saveHistoryFile(String... params) {
        try {
            // A missing or empty list deletes the file instead of writing one, and this counts as
            // success.
            if (HistoryManager.history == null
                    || HistoryManager.history.getListHistory() == null
                    || HistoryManager.history.getListHistory().isEmpty()) {
                AppSettings.deleteFile2("history.db");
                return true;
            }
            FileOutputStream fos = AppSettings.openOutput("history.db");
            ObjectOutputStream os = new ObjectOutputStream(fos);
            os.writeObject(HistoryManager.history);
            os.close();
            return true;
        } catch (Throwable t) {
            // Any failure is only printed and reported as false.
            t.printStackTrace();
        }
        return false;
    }
}
