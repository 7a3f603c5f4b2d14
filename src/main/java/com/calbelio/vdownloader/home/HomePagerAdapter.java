/*
 * Fragment pager adapter that serves pages from its own fragment list, indexing it by position and
 * reporting the list size as the page count.
 */
package com.calbelio.vdownloader.home;

import android.support.v4.app.Fragment;

import java.util.ArrayList;

public class HomePagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

	public HomePagerAdapter(android.support.v4.app.FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int pos) {
		return fragments.get(pos);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
