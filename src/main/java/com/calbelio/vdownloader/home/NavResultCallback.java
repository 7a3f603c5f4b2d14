/*
 * Applies navigation data delivered by NavManager to HomeFragment by filtering and showing the
 * sites. A setting is also recorded when the update came through the "navid" path.
 */
package com.calbelio.vdownloader.home;

import com.calbelio.vdownloader.nav.editor.NavData;
import com.calbelio.vdownloader.nav.editor.NavManager;
import com.calbelio.vdownloader.utils.AppSettings;

class NavResultCallback implements NavManager.NavListener {
    final HomeFragment homeFragment;

    NavResultCallback(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onNavUpdated(String path, NavData navData) {
        try {
            if (!(navData == null || navData.getItems() == null)) {
                this.homeFragment.filterNavs(navData.getItems());
                this.homeFragment.showNav();
                // A null path throws here and is caught below, after the sites have already been
                // shown.
                if (path.equals("navid")) {
                    AppSettings.setSetting("nav_id_mark", "ok");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
