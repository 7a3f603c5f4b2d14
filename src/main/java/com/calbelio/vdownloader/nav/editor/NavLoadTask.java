/*
 * Loads nav data for NavEditFragment off the UI thread. onPreExecute shows the loading view,
 * doInBackground calls NavManager.loadNavData, and onPostExecute passes the result to applyNav on
 * the UI thread.
 */
package com.calbelio.vdownloader.nav.editor;

import android.os.AsyncTask;
import android.view.View;

class NavLoadTask extends AsyncTask<String, Void, NavData>
{

    final NavEditFragment fragment;
    final boolean checkAfterLoad;

    NavLoadTask(NavEditFragment fragment, boolean checkAfterLoad)
    {
        this.fragment = fragment;
        this.checkAfterLoad = checkAfterLoad;
    }

    @Override
    protected void onPreExecute()
    {
        fragment.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    protected NavData doInBackground(String... urls)
    {
        return NavManager.loadNavData();
    }

    @Override
    protected void onPostExecute(NavData result)
    {
        applyNav(result);
    }

    protected void applyNav(NavData result)
    {
        fragment.loadingView.setVisibility(View.GONE);

        // A null result is stored as is; buildEditItems then makes an empty list, so the grid
        // shows only the add cell.
        fragment.navData = result;
        fragment.buildEditItems();
        fragment.setupGrid();
        // The server check starts only after local data is on screen, and only when the task was
        // created with checkAfterLoad.
        if (checkAfterLoad)
        {
            fragment.startNavCheck();
        }
    }
}
