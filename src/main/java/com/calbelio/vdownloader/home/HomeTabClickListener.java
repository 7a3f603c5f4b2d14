/*
 * Passes tab taps on to the tab's fragment, saying whether the tapped tab is the one HomePage
 * already records as current.
 */
package com.calbelio.vdownloader.home;

import android.view.View;

import com.calbelio.vdownloader.view.HomePagerSlidingTab;

class HomeTabClickListener implements HomePagerSlidingTab.OnTabClickListener {
	final HomePage home;

	HomeTabClickListener(HomePage home) {
		this.home = home;
	}

	@Override
	public void onTabClick(View v, int position) {
		if (home.fragments != null && !home.fragments.isEmpty()) {
			HomeTabFragment fragment = (HomeTabFragment) home.fragments
					.get(position);
			if (fragment != null) {
				// True means a re-tap on the selected tab; false means the tap is on another tab.
				fragment.onSelectedChanged(position == home.currentPosition);
			}
		}
	}
}
