package com.calbelio.vdownloader.nav.editor;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.browser.BrowserScreens;
import com.calbelio.vdownloader.nav.NavSite;
import com.calbelio.vdownloader.view.HomePagerSlidingTab;

import java.util.ArrayList;
import java.util.List;

/** The home screen's video-site tab, as the user reaches it (a tap on its title in the strip). */
public final class NavScreens {
    private NavScreens() {
    }

    /** Taps the tab's title and returns the tab once its grid is built. */
    public static NavEditFragment openSitesTab(MainActivity main) {
        HomePagerSlidingTab strip = (HomePagerSlidingTab) main.getHomeHelper().findView(R.id.tabs_home);
        TextView title = BrowserScreens.text(strip, main.getString(R.string.t_videosite));
        title.performClick();
        AppStart.idle(500);
        NavEditFragment[] found = new NavEditFragment[1];
        BrowserScreens.await("the sites tab", () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof NavEditFragment && f.getView() != null) {
                    found[0] = (NavEditFragment) f;
                }
            }
            return found[0] != null && found[0].gridAdapter != null;
        });
        return found[0];
    }

    /** Opens the tab and waits for the server's list (url_check_nav, url_get_nav). */
    public static NavEditFragment openServerSites(MainActivity main) {
        NavEditFragment tab = openSitesTab(main);
        BrowserScreens.await("the server's sites", () -> names(tab).contains("Cricket"));
        return tab;
    }

    /** The names of the sites the grid shows, in order. */
    public static List<String> names(NavEditFragment tab) {
        List<String> names = new ArrayList<>();
        if (tab.gridAdapter != null) {
            for (NavSite site : tab.gridAdapter.items) {
                names.add(site.getName());
            }
        }
        return names;
    }

    /** Taps the site's cell. */
    public static void tapSite(NavEditFragment tab, String name) {
        BrowserScreens.tapItem(tab.gridView, names(tab).indexOf(name));
    }
}
