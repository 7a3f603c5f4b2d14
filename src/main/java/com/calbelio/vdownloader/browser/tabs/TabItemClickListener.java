/*
 * Switches to the tapped tab, closing the tab manager panel first if it is open; the row position
 * is used directly as the tab index.
 */
package com.calbelio.vdownloader.browser.tabs;

import android.view.View;
import android.widget.AdapterView;

class TabItemClickListener implements AdapterView.OnItemClickListener {
	final MultiPageBrowser owner;

	TabItemClickListener(MultiPageBrowser owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (owner.isTabManageVisible()) {
			owner.hideTabManageView();
		}
		owner.showTab(position, null, null);
	}
}
