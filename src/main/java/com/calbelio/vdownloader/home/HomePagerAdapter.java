package com.calbelio.vdownloader.home;

import android.support.v4.app.Fragment;

import java.util.ArrayList;

/**
 * The page count and each page's fragment both come from fragments, by position.
 */
public class HomePagerAdapter extends android.support.v4.app.s {
	private ArrayList<Fragment> fragments;

	public HomePagerAdapter(android.support.v4.app.j fm) {
		super(fm);
	}

	@Override
	public Fragment a(int pos) {
		return fragments.get(pos);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
