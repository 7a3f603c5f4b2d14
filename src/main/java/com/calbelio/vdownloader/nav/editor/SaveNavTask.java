/*
 * Started by NavManager.saveToDb, the task keeps the given list and passes it to
 * NavDatabase.insertNavList in doInBackground. A null database is skipped and any exception is
 * only printed, so the caller never learns of a failure.
 */
package com.calbelio.vdownloader.nav.editor;

import android.os.AsyncTask;

import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.db.NavDatabase;
import com.calbelio.vdownloader.nav.NavSite;

import java.util.List;

/**
 * Writes the nav list to the database off the UI thread.
 */
final class SaveNavTask extends AsyncTask<String, Void, Void> {
    final List<NavSite> navList;

    SaveNavTask(List<NavSite> navList) {
        this.navList = navList;
    }

    @Override
    protected Void doInBackground(String... params) {
        try {
            final NavDatabase db = NavDatabase.getInstance(WapkaApplication.getInstance());
            if (db != null) {
                db.insertNavList(navList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
