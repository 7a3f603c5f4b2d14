/*
 * Refreshes HomeFragment's navigation grid with the site list the nav edit page reports after a
 * change; a null list leaves the grid as it is.
 */
package com.calbelio.vdownloader.home;

import com.calbelio.vdownloader.nav.NavSite;
import com.calbelio.vdownloader.nav.editor.NavEditPage;

import java.util.List;

class NavLoadedCallback implements NavEditPage.SitesChangedListener {
    final HomeFragment homeFragment;

    NavLoadedCallback(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onSitesChanged(List<NavSite> list) {
        if (list != null) {
            this.homeFragment.filterNavs(list);
            this.homeFragment.showNav();
        }
    }
}
