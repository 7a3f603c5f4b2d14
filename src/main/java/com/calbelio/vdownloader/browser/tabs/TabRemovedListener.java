/*
 * Closes a tab from the manager list, picks the tab to show, then refreshes the list.
 */
package com.calbelio.vdownloader.browser.tabs;

class TabRemovedListener implements TabListAdapter.TabSelectListener {
	final MultiPageBrowser owner;

	TabRemovedListener(MultiPageBrowser owner) {
		this.owner = owner;
	}

	@Override
	public void onTabClosed(int index) {
		owner.removeTab(index, false);
		// Example with tabs [A, B, C] and currentTab 1: closing index 2 shows B at 1, closing
		// index 0 shows B now at 0.
		if(index > owner.currentTab){
			owner.showTab(owner.currentTab,null,null);
		}else{
			if (index == 0) {
				owner.showTab(0, null, null);
			} else {
				owner.showTab(owner.currentTab - 1, null, null);
			}
		}

		owner.tabAdapter.setSelectedIndex(owner.currentTab);
		owner.tabAdapter.setTabs(owner.tabs);
		owner.tabListView.setSelection(owner.currentTab);
		if (owner.getTabCount() == 0 && owner.isTabManageVisible()) {
			owner.hideTabManageView();
			// The panel is hidden first so goBack does not stop at closing it and instead leaves
			// the page.
			owner.goBack();
		}
	}

}
