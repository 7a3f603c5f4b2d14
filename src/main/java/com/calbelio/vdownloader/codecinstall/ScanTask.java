/*
 * Runs LocalVideoScanner.collectVideoFiles on a worker thread, then hands a non-empty result to
 * addScannedFiles on the main thread; an empty list registers nothing.
 */
package com.calbelio.vdownloader.codecinstall;

import android.os.AsyncTask;

import java.io.File;
import java.util.List;

class ScanTask extends AsyncTask<String, Integer, List<File>> {

    final LocalVideoScanner owner;

    ScanTask(LocalVideoScanner owner) {
        this.owner = owner;
    }

    @Override
    protected List<File> doInBackground(String... params) {
        return owner.collectVideoFiles();
    }

    @Override
    protected void onPostExecute(List<File> fileList) {
        if (!fileList.isEmpty())
            owner.addScannedFiles(fileList);
    }
}
