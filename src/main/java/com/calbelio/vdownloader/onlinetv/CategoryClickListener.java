/*
 * Handles a tap on a category row built by NavAdapter. It passes an event labelled "cat:" plus the
 * category name to Event.event, then opens an OnlineTVPage for that category using the adapter's
 * context.
 */
package com.calbelio.vdownloader.onlinetv;

import android.view.View;

import com.astudio.acta.Event;
import com.calbelio.vdownloader.home.Home;

class CategoryClickListener implements View.OnClickListener {
	final NavAdapter adapter;
	final Home home;

	CategoryClickListener(NavAdapter adapter, Home home) {
		this.adapter = adapter;
		this.home = home;
	}

	@Override
	public void onClick(View v) {
		String t = "cat:" + home.getName();
		Event.event("VM_livetv", t);
		new OnlineTVPage(adapter.context, home)
				.hideAndShowPrevious(true);

	}

}
