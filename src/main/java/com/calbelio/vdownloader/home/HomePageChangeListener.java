/*
 * Responds when the user moves to another home tab. It records the new index in
 * HomePage.currentPosition, takes the video-site tab out of edit mode, tells the newly shown
 * fragment, and stops video playback when that fragment is not the video tab.
 */
package com.calbelio.vdownloader.home;

import android.support.v4.view.ViewPager;

class HomePageChangeListener implements ViewPager.OnPageChangeListener {
	final HomePage home;

	HomePageChangeListener(HomePage home) {
		this.home = home;
	}

	@Override
	public void onPageSelected(int arg0) {
		home.currentPosition = arg0;
		// Edit mode is left on any selection other than index 0, wherever the video-site tab
		// happens to sit.
		if (home.currentPosition != 0 && home.videoSiteFragment != null) {
			home.videoSiteFragment.exitEditMode();
		}
		// Uses the new position as an index into fragments, which HomePage keeps aligned with its
		// tabs.
		if (home.fragments != null && !home.fragments.isEmpty()) {
			HomeTabFragment fragment = (HomeTabFragment) home.fragments
					.get(home.currentPosition);
			if (fragment != null) {
				fragment.onShown();
				if (home.videoFragment != null && !home.videoFragment.equals(fragment)) {
					home.videoFragment.stopPlayback();
				}
			}
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
}
