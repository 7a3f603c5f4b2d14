/*
 * Removes the site at a position when its edit control is used. It shows a toast, drops the site
 * from the grid, logs the removal and clears the user rank. It then marks the site removed, so
 * isVisible hides it on reload, saves it and notifies listeners. An emptied list ends edit mode.
 */
package com.calbelio.vdownloader.nav.editor;

import android.widget.Toast;

import com.calbelio.vdownloader.nav.NavSite;
import com.calbelio.vdownloader.utils.AnalyticsManager;

class RemoveSiteListener implements NavGridAdapter.ItemEditListener {
	final NavEditPage page;
	
	RemoveSiteListener(NavEditPage page){
		super();
		this.page = page;
	}
	@Override
	public void onEdit(int position) {
		// Read before removal, because afterwards the same position points to the next site.
		NavSite site = page.gridAdapter.items.get(position);
		Toast.makeText(page.activity, "Remove " + site.getName() + " success", Toast.LENGTH_SHORT).show();
		page.gridAdapter.items.remove(position);
		page.gridAdapter.notifyDataSetChanged();
		AnalyticsManager.getInstance().track("nav_remove", 
				"code", site.getCode());
		site.setUserRank(-1);
		site.markRemoved();
		page.navDb.updateNav(site);
	    if (page.sitesChangedListener != null) {
	    	page.sitesChangedListener.onSitesChanged(page.gridAdapter.items);
	    }
		if (page.gridAdapter.items.isEmpty()) {
			page.exitEditMode();
		}
	}
}
