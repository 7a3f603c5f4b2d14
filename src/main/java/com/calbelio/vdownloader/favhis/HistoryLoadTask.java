/*
 * Shows HistoryFragment2's loading view, runs its groupHistories on a worker thread, then hides
 * the view and calls setupAdapter on the main thread.
 */
package com.calbelio.vdownloader.favhis;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

class HistoryLoadTask extends AsyncTask<String, Integer, List<List<History>>> {

    final HistoryFragment2 owner;

    HistoryLoadTask(HistoryFragment2 fragment) {
        this.owner = fragment;
    }

    @Override
    protected List<List<History>> doInBackground(String... params) {
        return owner.groupHistories();
    }

    @Override
    protected void onPostExecute(List<List<History>> groups) {
        owner.loadingView.setVisibility(View.GONE);
        owner.setupAdapter();
    }

    @Override
    protected void onPreExecute() {
        owner.loadingView.setVisibility(View.VISIBLE);
    }
}
