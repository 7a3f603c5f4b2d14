/*
 * Gives a ViewPager a fixed list of fragments through the HomePagerAdapter base, keeping its own
 * copy of that list. When a page is instantiated, it reaches the support Fragment's saved state by
 * reflection. It then sets that Bundle's class loader before the fragment reads it.
 */
package com.calbelio.vdownloader.f.countrycategory;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

import com.calbelio.vdownloader.home.HomePagerAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class CountryCategoryPagerAdapter extends HomePagerAdapter {
    protected Context context;
    protected List<Fragment> fragments3;

    public CountryCategoryPagerAdapter(FragmentManager fm, Context ctx,
                                       List<Fragment> fragments) {
        super(fm);
        this.context = ctx;
        // Uses a new list rather than the caller's, so later changes to the caller's list don't
        // change the page count.
        this.fragments3 = new ArrayList<Fragment>();
        this.fragments3.clear();
        this.fragments3.addAll(fragments);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments3 == null ? null : fragments3.get(position);
    }

    @Override
    public int getCount() {
        return fragments3 == null ? 0 : fragments3.size();
    }

    @Override
    public int getItemPosition(Object obj) {
        // POSITION_NONE makes the pager treat every item as changed on notifyDataSetChanged, so it
        // rebuilds pages instead of keeping the old ones.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object object = super.instantiateItem(container, position);
        try {
            // Restored fragment state must be unparceled with the app's class loader
            Field f = Fragment.class.getDeclaredField("mSavedFragmentState");

            f.setAccessible(true);
            Bundle savedFragmentState = (Bundle) f.get(object);
            if (savedFragmentState != null) {
                savedFragmentState.setClassLoader(Fragment.class.getClassLoader());
            }
        } catch (Exception e) {
            // If the field is absent in the support library in use, the lookup throws. The trace
            // is printed and the fragment is still returned.
            e.printStackTrace();
        }
        return object;
    }
}
