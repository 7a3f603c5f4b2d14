/*
 * When the add page finishes, reloads the edit page's sites and notifies its sites listener.
 */
package com.calbelio.vdownloader.nav.editor;

class RefreshListener implements NavEditPage2.EditFinishedListener {
	final SiteItemClickListener listener;
	
	RefreshListener(SiteItemClickListener listener){
		super();
		this.listener = listener;
	}
	
	@Override
	public void onFinished() {
		listener.page.loadSites(true);
	}
}
