/*
 * Keeps NineAppsPageFragment.currentTab in step with the pager and recolors the tabs on every
 * selection, whether it comes from a swipe or a tab click. Scroll events are ignored.
 */
package com.calbelio.vdownloader.nineapps;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	final NineAppsPageFragment fragment;

	PageChangeListener(NineAppsPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		fragment.currentTab = position;
		fragment.updateTabColors();
	}
}
