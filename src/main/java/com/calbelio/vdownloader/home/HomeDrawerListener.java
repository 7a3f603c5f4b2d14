package com.calbelio.vdownloader.home;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * All callbacks are empty. The HomeDrawerHost constructor leaves home null.
 */
class HomeDrawerListener implements DrawerLayout.b {
	HomePage home;
	HomeDrawerHost drawerHost;

	HomeDrawerListener(HomePage home) {
		this.home = home;
	}

	HomeDrawerListener(HomeDrawerHost drawerHost) {
		this.drawerHost = drawerHost;
	}

	@Override
	public void a(int newState) {
	}

	@Override
	public void a(View drawerView, float slideOffset) {
	}

	@Override
	public void a(View drawerView) {
	}

	@Override
	public void b(View drawerView) {
	}
}
