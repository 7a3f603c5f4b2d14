/*
 * Opens NineAppsDetailPage for the tapped entry, passing the fragment's type and a "home" source.
 */
package com.calbelio.vdownloader.nineapps;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final AppListFragment owner;

	ItemClickListener(AppListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The footer row also delivers clicks at position apps.size(). The bounds check ignores
		// it, along with null entries or a list that has not loaded yet.
		if (owner.apps != null && position < owner.apps.size()
				&& owner.apps.get(position) != null) {
			AppInfo app = owner.apps.get(position);
			NineAppsDetailPage page = new NineAppsDetailPage(
					owner.activity, app.getPackageName(), owner.type, "home");
			page.hideAndShowPrevious(true);
		}
	}
}
