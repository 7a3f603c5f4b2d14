/*
 * Loads saved navigation data through NavManager off the main thread, then filters and shows the
 * sites in HomeFragment on the main thread.
 */
package com.calbelio.vdownloader.home;

import android.os.AsyncTask;

import com.calbelio.vdownloader.nav.editor.NavData;
import com.calbelio.vdownloader.nav.editor.NavManager;

class NavLoadTask extends AsyncTask {
    final HomeFragment homeFragment;

    NavLoadTask(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return loadNav((String[]) objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        // onPostExecute runs on the UI thread, so the fragment's views can be updated here.
        onNavLoaded((NavData) o);
    }

    protected NavData loadNav(String... strings) {
        return NavManager.loadNavData();
    }

    protected void onNavLoaded(NavData navData) {
        // With no data or no item list nothing is shown, but loadNavs below still runs.
        if (!(navData == null || navData.getItems() == null)) {
            this.homeFragment.filterNavs(navData.getItems());
            this.homeFragment.showNav();
        }
        // The server's update check starts once the local sites are shown.
        this.homeFragment.loadNavs();
    }
}
