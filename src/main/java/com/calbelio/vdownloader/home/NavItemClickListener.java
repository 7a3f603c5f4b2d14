/*
 * Opens the tapped navigation site from the home grid in a browser tab of the main activity,
 * tagged with the nav tab name and the site's code. The click is then logged.
 */
package com.calbelio.vdownloader.home;

import android.view.View;
import android.widget.AdapterView;

import com.astudio.acta.Event;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.nav.NavSite;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.HomeTabManager;

class NavItemClickListener implements AdapterView.OnItemClickListener {
    final HomeFragment homeFragment;

    NavItemClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long j) {
        NavSite navSite = (NavSite) this.homeFragment.navAdapter.getItem(i);
        // A null item from the adapter is ignored, so nothing opens and nothing is logged.
        if (navSite != null) {
            String url = navSite.getUrl();
            String code = navSite.getCode();
            Event.event("VM_clkSite", "home:" + code);
            // Only the site whose code is "youtube" has its URL passed through
            // HomeTabManager.appendCountryParam; every other site opens its URL unchanged.
            String youtubeUrl = "youtube".equals(code) ? HomeTabManager.appendCountryParam(url) : url;
            WapkaApplication.getInstance().getMainActivity().openBrowserTab(youtubeUrl, "nav", true, MainActivity.Tab.nav.toString(), navSite.getCode());
            AnalyticsManager.getInstance().track("nav_click", "code", navSite.getCode(), "from", "newhome");
        }
    }
}
