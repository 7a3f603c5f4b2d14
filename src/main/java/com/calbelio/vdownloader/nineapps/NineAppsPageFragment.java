/*
 * A home tab that hosts three AppListFragment pages (featured, apps, games) in a ViewPager under a
 * custom tab bar. Tab clicks move the pager. PageChangeListener writes the new position into
 * currentTab and recolors the tabs. SkinListener is registered in onCreateView and removed in
 * onDestroyView, and it reapplies the background and colors when the skin changes. Two reflection
 * hooks reach into support-library Fragment internals: one sets a class loader on saved page
 * state, and the other clears the child fragment manager on detach.
 */
package com.calbelio.vdownloader.nineapps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.home.HomeTabFragment;
import com.calbelio.vdownloader.skin.SkinManager;
import com.calbelio.vdownloader.skin.SkinResources;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class NineAppsPageFragment extends HomeTabFragment implements
		View.OnClickListener {
	private ViewPager pager;
	private View tabBar;
	private TextView featuredTab;
	private TextView appsTab;
	private TextView gamesTab;

	private View featuredIndicator;
	private View appsIndicator;
	private View gamesIndicator;

	private MainActivity mainActivity;

	private ArrayList<Fragment> fragments;
	/**
	 * The array order sets pager positions 0, 1 and 2, which must match the indices in onClick and
	 * the cases in updateTabColors.
	 */
	private final String[] tabTypes = { "FEATURED", "APPS", "GAMES" };
	/**
	 * Starts on featured and is kept in step with the pager by PageChangeListener.
	 */
	int currentTab = 0;
	/**
	 * A single instance is kept so removeListener receives the same object that addListener
	 * registered.
	 */
	SkinManager.SkinChangeListener skinListener = new SkinListener(this);

	/**
	 * Serves the fixed fragment list to the pager. getItem returns the same instances every time,
	 * so the list must be built before the adapter is set.
	 */
	public class TabPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
		private ArrayList<Fragment> fragments;

		public TabPagerAdapter(FragmentManager fm,
				ArrayList<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// After the superclass creates or reattaches the page, this reads the private
			// mSavedFragmentState through reflection and gives it the Fragment class loader, so
			// restoring the bundle can unparcel its contents. If the field is absent, the
			// exception is printed and the page is still returned.
			Object obj = super.instantiateItem(container, position);
			try {
				Field f = Fragment.class
						.getDeclaredField("mSavedFragmentState");
				f.setAccessible(true);
				Bundle savedFragmentState = (Bundle) f.get(obj);
				if (savedFragmentState != null) {
					savedFragmentState.setClassLoader(Fragment.class
							.getClassLoader());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return obj;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Registration here is paired with removal in onDestroyView, so skin changes never reach
		// views that have been destroyed.
		SkinManager.getInstance().addListener(skinListener);
		View rootView = inflater.inflate(R.layout.nine_apps_page, container,
				false);
		mainActivity = WapkaApplication.getInstance()
				.getMainActivity();
		pager = (ViewPager) rootView.findViewById(R.id.vp_nine_apps);
		tabBar = rootView.findViewById(R.id.llyt_apps_tab);
		
		featuredTab = (TextView) rootView.findViewById(R.id.tvNAppsFeatured);
		featuredTab.setOnClickListener(this);
		appsTab = (TextView) rootView.findViewById(R.id.tvNAppsApps);
		appsTab.setOnClickListener(this);
		gamesTab = (TextView) rootView.findViewById(R.id.tvNAppsGames);
		gamesTab.setOnClickListener(this);
		
		featuredIndicator = rootView.findViewById(R.id.vNAppsFeatured);
		appsIndicator = rootView.findViewById(R.id.vNAppsApps);
		gamesIndicator = rootView.findViewById(R.id.vNAppsGames);
		setupPager();
		return rootView;
	}

	@Override
	public void onDestroyView() {
		SkinManager.getInstance().removeListener(skinListener);
		super.onDestroyView();
	}

	final void applyTabBackground() {
		tabBar.setBackgroundColor(SkinResources.getChildTabBgColor(mainActivity));
	}

	private void setupPager() {
		pager.setOnPageChangeListener(new PageChangeListener(this));
		// A limit of 2 keeps all three pages alive, so each keeps its loaded list and scroll
		// position when the user switches tabs.
		pager.setOffscreenPageLimit(tabTypes.length - 1);
		fragments = new ArrayList<Fragment>();
		for (int i = 0; i < tabTypes.length; i++) {
			AppListFragment fragment = new AppListFragment();
			Bundle args = new Bundle();
			args.putString("type", tabTypes[i]);
			fragment.setArguments(args);
			fragments.add(fragment);
		}

		// Uses the child fragment manager so the pages are owned by this fragment rather than the
		// activity.
		TabPagerAdapter adapter = new TabPagerAdapter(this.getChildFragmentManager(),
				fragments);
		pager.setAdapter(adapter);
		// The colors are applied directly here instead of waiting for a page-change callback, so
		// the initial tab is highlighted even when no page change is reported.
		pager.setCurrentItem(currentTab);
		applyTabBackground();
		updateTabColors();
	}

	@Override
	public void onClick(View view) {
		if (view == featuredTab) {
			pager.setCurrentItem(0);
		} else if (view == appsTab) {
			pager.setCurrentItem(1);
		} else if (view == gamesTab) {
			pager.setCurrentItem(2);
		}
	}

	/**
	 * Resets all three tabs to the normal text and divider colors, then highlights only
	 * currentTab. A value outside 0–2 leaves all three normal.
	 */
	final void updateTabColors() {
		featuredTab.setTextColor(SkinResources.getChildTabTextNormalColor(mainActivity));
		featuredIndicator.setBackgroundColor(SkinResources.getDividerColor(mainActivity));
		appsTab.setTextColor(SkinResources.getChildTabTextNormalColor(mainActivity));
		appsIndicator.setBackgroundColor(SkinResources.getDividerColor(mainActivity));
		gamesTab.setTextColor(SkinResources.getChildTabTextNormalColor(mainActivity));
		gamesIndicator.setBackgroundColor(SkinResources.getDividerColor(mainActivity));
		
		switch (currentTab) {
		case 0:
			featuredTab.setTextColor(SkinResources.getChildTabTextSelectedColor(mainActivity));
			featuredIndicator.setBackgroundColor(SkinResources.getChildTabTextSelectedColor(mainActivity));
			break;
		case 1:
			appsTab.setTextColor(SkinResources.getChildTabTextSelectedColor(mainActivity));
			appsIndicator.setBackgroundColor(SkinResources.getChildTabTextSelectedColor(mainActivity));
			break;
		case 2:
			gamesTab.setTextColor(SkinResources.getChildTabTextSelectedColor(mainActivity));
			gamesIndicator.setBackgroundColor(SkinResources.getChildTabTextSelectedColor(mainActivity));
			break;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Sets the private mChildFragmentManager to null through reflection, so the next access
		// builds a new child manager. Reflection failures are printed and ignored.
		try {
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSelectedChanged(boolean selected) {
		if (fragments != null && !fragments.isEmpty()) {
			if (selected) {
				AppListFragment fragment = (AppListFragment) fragments
						.get(currentTab);
				if (fragment != null) {
					fragment.scrollToTop();
				}
			}
		}
	}
}
