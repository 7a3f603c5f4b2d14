/*
 * Handles taps on NavEditPage's grid. Taps are ignored in edit mode. The position one past the
 * last site opens NavEditPage2, whose finish callback reloads this page. Any other position opens
 * that site in the browser and records an event plus analytics naming the page that opened the
 * editor.
 */
package com.calbelio.vdownloader.nav.editor;

import android.view.View;
import android.widget.AdapterView;

import com.astudio.acta.Event;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.browser.tabs.MultiPageBrowser;
import com.calbelio.vdownloader.nav.NavSite;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.HomeTabManager;

class SiteItemClickListener implements AdapterView.OnItemClickListener {
	final NavEditPage page;

	SiteItemClickListener(NavEditPage page) {
		super();
		this.page = page;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {

		// ignore click when in edit mode
		if (page.gridAdapter != null && page.gridAdapter.isEditMode()) {
			return;
		}
		// A position equal to the site count is the extra slot after the last site.
		if (position == page.sites.size()) {
			// click the last item which means open the edit page 2
			page.exitEditMode();
			NavEditPage2 addPage = new NavEditPage2(page.activity, 
					new RefreshListener(this));
			addPage.hideAndShowPrevious(true);
		} else {
			NavSite site = page.sites.get(position);
			String fullUrl = site.getUrl();
			String code = site.getCode();
			
			// The event label is the site code prefixed with "global:".
			Event.event("VM_clkSite", "global:" + code);
			if ("youtube".equals(code)) {
				fullUrl = HomeTabManager.appendCountryParam(fullUrl);
			}
			// While MultiPageBrowser reports adding, addBrowserTab is called instead of
			// openBrowserTab.
			if (MultiPageBrowser.isAdding()) {
				WapkaApplication.getInstance().getMainActivity().addBrowserTab(fullUrl,
						"nav", true, MainActivity.Tab.nav.toString(), site.getCode(), 
						false);
			} else {
				WapkaApplication.getInstance().getMainActivity().openBrowserTab(fullUrl,
						"nav", true, MainActivity.Tab.nav.toString(), site.getCode());
			}
			AnalyticsManager.getInstance().track("nav_click",
					"code", site.getCode(), "from",
					page.sourcePage);
		}
	}
}
