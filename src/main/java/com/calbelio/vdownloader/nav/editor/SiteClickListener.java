/*
 * Handles taps in NavEditPage2's grid. A non-null entry at the tapped position is opened in a
 * browser tab and logged with its code; a null entry acts as the add-site slot and opens the
 * dialog anchored on the tapped view.
 */
package com.calbelio.vdownloader.nav.editor;

import android.view.View;
import android.widget.AdapterView;

import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.nav.NavSite;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.HomeTabManager;

class SiteClickListener implements AdapterView.OnItemClickListener {
	final NavEditPage2 page;
	
	SiteClickListener(NavEditPage2 page){
		super();
		this.page = page;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (page.navItems.get(position) != null) {
			// Entries are cast to NavSite, so any other type throws ClassCastException.
			NavSite site = (NavSite) page.navItems.get(position);
			String fullUrl = site.getUrl();
			// YouTube URLs get a country parameter appended before opening.
			if ("youtube".equals(site.getCode())) {
				fullUrl = HomeTabManager.appendCountryParam(fullUrl);
			}
			page.activity.openBrowserTab(fullUrl, "nav_ex", true, MainActivity.Tab.nav_edit.toString(), site.getCode());
			AnalyticsManager.getInstance().track("nav_open", "code", site.getCode());
		} else {
			// add new site
			page.showAddSiteDialog(view);
		}
	}
}
