/*
 * Serves a fixed list of fragments to a view pager. The list is copied at construction. Because
 * getItemPosition returns POSITION_NONE, every page is destroyed and recreated on each
 * notifyDataSetChanged. destroyItem only delegates.
 */
package com.calbelio.vdownloader.media.local.common.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentPagesAdapter extends FragmentPagerAdapter {

    protected Context context;

    protected List<Fragment> fragments;

    public FragmentPagesAdapter(FragmentManager fm, Context context, List<Fragment> fragments) {
        super(fm);
        this.context = context;

        // The caller's list is copied, so later changes to it don't reach the pager. A null
        // argument makes addAll throw a NullPointerException.
        this.fragments = new ArrayList<Fragment>();
        this.fragments.clear();
        this.fragments.addAll(fragments);
    }

    @Override
    public Fragment getItem(int position) {
        // An out-of-range position throws from List.get.
        return fragments == null ? null : fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    // Always recreate pages when the data set changes.
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }
}
