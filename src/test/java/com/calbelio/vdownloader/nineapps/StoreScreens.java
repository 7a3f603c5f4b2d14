package com.calbelio.vdownloader.nineapps;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.browser.Regions;
import com.calbelio.vdownloader.download.service.DownloadHost;

/** The user's steps through the stores (app store tab, game store page) and what they show. */
public final class StoreScreens {
    private StoreScreens() {
    }

    /**
     * Starts the app in India, whose tab set shows the Apps tab next to the Meme tab (the app's
     * start as AppStart does it, with the download service bound).
     */
    static MainActivity launchInIndia() {
        AppStart.application();
        Regions.set("IN", "in");
        return DownloadHost.launch();
    }

    /** Taps the home page's Apps tab and returns the store list of the tab type once it shows. */
    static AppListFragment openAppsTab(MainActivity main) {
        View tab = main.findViewById(R.id.tabs_home).findViewWithTag("h_apps");
        tab.performClick();
        AppStart.idle(200);
        return appList(main, "FEATURED");
    }

    /** The app store list of the type (FEATURED, APPS, GAMES) once its first page shows. */
    static AppListFragment appList(MainActivity main, String type) {
        AppListFragment[] found = new AppListFragment[1];
        AppStart.until(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof NineAppsPageFragment) {
                    for (Fragment c : f.getChildFragmentManager().getFragments()) {
                        if (c instanceof AppListFragment && type.equals(((AppListFragment) c).type)
                                && ((AppListFragment) c).adapter != null) {
                            found[0] = (AppListFragment) c;
                        }
                    }
                }
            }
            return found[0] != null;
        }, 8000);
        return found[0];
    }

    /** The row view the list gives for the position. */
    public static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps the row at the position as the list shows it. */
    public static void tapRow(AdapterView<?> list, int position) {
        list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
        AppStart.idle(300);
    }
}
