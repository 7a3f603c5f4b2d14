/*
 * When an item is added from the edit list, gives it the page's next position as its user rank,
 * marks it added so it stays visible, saves it and tells the page's finished listener.
 */
package com.calbelio.vdownloader.nav.editor;

import com.calbelio.vdownloader.nav.NavSite;

class DragAddListener implements EditListAdapter.OnItemAddedListener {
	final NavEditPage2 page;
	
	DragAddListener(NavEditPage2 page){
		super();
		this.page = page;
	}
    @Override
    public void onItemAdded(NavSite site) {
        float newPosition = page.nextPosition();
        System.out.println("Drag add " + newPosition);
        site.setUserRank(newPosition);
        site.markAdded();
        page.dataStore.updateNav(site);
        if (page.listener != null) {
        	page.listener.onFinished();
        }
    }
}
