/*
 * Drawer listener that HomePage attaches to its drawer layout; all four drawer callbacks are
 * empty. It keeps whichever owner it was built with, either a HomePage or a HomeDrawerHost.
 */
package com.calbelio.vdownloader.home;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

class HomeDrawerListener implements DrawerLayout.DrawerListener {
	HomePage home;
	HomeDrawerHost drawerHost;

	/**
	 * HomePage uses this constructor; only the home field is set.
	 */
	HomeDrawerListener(HomePage home) {
		this.home = home;
	}

	HomeDrawerListener(HomeDrawerHost drawerHost) {
		this.drawerHost = drawerHost;
	}

	@Override
	public void onDrawerStateChanged(int newState) {
	}

	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {
	}

	@Override
	public void onDrawerOpened(View drawerView) {
	}

	@Override
	public void onDrawerClosed(View drawerView) {
	}
}
