/*
 * Forwards the row position captured when the row was bound to the adapter's listener; nothing
 * happens when no listener is set.
 */
package com.calbelio.vdownloader.browser.tabs;

import android.view.View;

class TabOptionClickListener implements View.OnClickListener {
	final TabListAdapter adapter;
	final int position;

	TabOptionClickListener(TabListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		if (adapter.listener != null) {
			adapter.listener.onTabClosed(position);
		}
	}

}
