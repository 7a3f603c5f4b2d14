package com.calbelio.vdownloader.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PagerSlidingTabTest {

    static class TextTabs extends PagerAdapter implements PagerSlidingTab.TabProvider {
        final String[] titles = {"Downloading", "Done", "Files"};

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = new View(container.getContext());
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public PagerSlidingTab.TabIndicatorType getTabIndicatorType() {
            return PagerSlidingTab.TabIndicatorType.TEXT;
        }

        @Override
        public String getTabTitle(int position) {
            return titles[position];
        }

        @Override
        public int getTabIconResId(int position) {
            return -1;
        }
    }

    @Test
    public void tappingATabSwitchesThePagerAndTheSelectedTab() {
        Context context = RuntimeEnvironment.getApplication();
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new TextTabs());
        pager.setCurrentItem(1);
        PagerSlidingTab strip = new PagerSlidingTab(context);
        final List<Integer> selected = new ArrayList<>();
        strip.setViewPager(pager, 1);
        strip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected.add(position);
            }
        });

        ViewGroup tabs = (ViewGroup) strip.getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        assertEquals("Done", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertTrue(tabs.getChildAt(1).isSelected());

        tabs.getChildAt(2).performClick();

        assertEquals(2, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(2).isSelected());
        assertFalse(tabs.getChildAt(1).isSelected());
        assertEquals(2, (int) selected.get(0));
    }
}
