/*
 * Runs the download manager screen: the constructor builds one fragment per tab title, gives them
 * to a pager adapter and wires the back, delete and ad-close buttons. The delete button flips a
 * single editMode flag and pushes it into whichever fragment currentTab names, while
 * PageChangeListener keeps currentTab in step and resets edit mode on each page change. Back first
 * leaves edit mode and only then leaves the page. The package-visible ad fields are shared with
 * BannerAdLoader and NativeAdsManagerListener, which fill them after onPrepare schedules a load;
 * releaseAd tears them down.
 */
package com.calbelio.vdownloader.download.downloadex;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.astudio.acta.Event;
import com.astudio.ads.NativeAd;
import com.astudio.ads.NativeAdsManager;
import com.calbelio.vdownloader.ClickablePage;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.ads.NativeAdBinder;
import com.calbelio.vdownloader.home.HomePagerAdapter;
import com.calbelio.vdownloader.media.local.LocalMediaFragment;
import com.calbelio.vdownloader.view.PagerSlidingTab;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Download manager page with four tabs (downloading, downloaded, local files, cloud) in a
 * ViewPager, a delete button that toggles edit mode, and a native banner ad loaded after a delay.
 */
public class DownloadExPage extends ClickablePage {
    private PagerSlidingTab tabs;
    private ViewPager pager;

    /**
     * The order of this array fixes the tab positions: 0 is downloading, 1 is downloaded, 2 is
     * files, 3 is the cloud. The switches on currentTab and PageChangeListener rely on these
     * indices, so reordering means updating them too.
     */
    private int[] tabTitles = new int[]{R.string.download_downloading, R.string.download_downloaded,
            R.string.download_files, R.string.download_mediabox};
    /**
     * Fragments in tab order, so index i matches tabTitles[i]; the adapter keeps this same list
     * rather than a copy of it.
     */
    private ArrayList<Fragment> fragments;
    /**
     * Direct handles to the tab fragments, so edit-mode and refresh calls reach them without going
     * through the adapter.
     */
    private DownloadListFragment downloadingFragment;
    private DownloadListFragment downloadedFragment;
    private LocalMediaFragment localFragment;
    private CloudDownloadFragment cloudFragment;

    /**
     * Index of the selected tab, written by PageChangeListener and read to route delete-button
     * taps; it starts at 0 and is also the pager's first page.
     */
    int currentTab = 0;

    /**
     * True while the delete button shows the cancel icon; goBack checks it to choose between
     * leaving edit mode and leaving the page.
     */
    private boolean editMode = false;
    /**
     * Package-visible so PageChangeListener can hide it on tab 2, the files tab.
     */
    ImageButton deleteButton;

    public DownloadExPage(Context context) {
        super(context, R.layout.download_ex_page);
        this.screenName = "PageDownloadEx";

        setClickListeners(new int[]{R.id.btnBack, R.id.btnDelete});
        deleteButton = (ImageButton) findView(R.id.btnDelete);
        tabs = (PagerSlidingTab) findView(R.id.tabs_download);
        pager = (ViewPager) findView(R.id.vp_download);
        // Fragments must exist before initPager runs, because the adapter is built from the list.
        initFragments();
        initPager();

        // The close button stays hidden until NativeAdsManagerListener shows it together with a
        // bound ad.
        adCloseButton = (ImageView) findView(R.id.ad_close);
        adCloseButton.setVisibility(View.GONE);
        adCloseButton.requestFocus();
        adCloseButton.setOnClickListener(new AdCloseClickListener(this));

    }

    public void onHide() {

    }

    @Override
    public void onPrepare() {
        Log.i("PageDownloadEx", "onPush");
        // Re-enables back, which goBack disables as the page leaves, then schedules the banner ad.
        findView(R.id.btnBack).setEnabled(true);
        showBannerAd();
    }

    private void initFragments() {
        fragments = new ArrayList<Fragment>();
        for (int i = 0; i < tabTitles.length; i++) {
            Bundle bundle = new Bundle();
            // Each bundle carries the tab's title resource id under type, but only the two
            // DownloadListFragments receive it; the local and cloud fragments get no arguments.
            bundle.putInt("type", tabTitles[i]);

            switch (tabTitles[i]) {
                case R.string.download_downloading:
                    downloadingFragment = new DownloadListFragment();
                    downloadingFragment.setArguments(bundle);
                    fragments.add(downloadingFragment);
                    break;
                case R.string.download_downloaded:
                    downloadedFragment = new DownloadListFragment();
                    downloadedFragment.setArguments(bundle);
                    fragments.add(downloadedFragment);
                    break;
                case R.string.download_files:
                    localFragment = new LocalMediaFragment();
                    fragments.add(localFragment);
                    break;
                case R.string.download_mediabox:
                    cloudFragment = new CloudDownloadFragment();
                    fragments.add(cloudFragment);
                    break;
            }
        }
    }

    private void initPager() {
        // With 4 titles the limit is 3, so every tab stays alive and switching tabs does not tear
        // down the list fragments.
        pager.setOffscreenPageLimit(tabTitles.length - 1);
        DownloadPagerAdapter pagerAdapter = new
                DownloadPagerAdapter(activity.getSupportFragmentManager(), tabTitles, fragments);
        pager.setAdapter(pagerAdapter);

        // Pager and tab strip start on the same page, currentTab, which is 0 at this point.
        pager.setCurrentItem(currentTab);
        tabs.setViewPager(pager, currentTab);
        tabs.setOnPageChangeListener(new PageChangeListener(this));
    }


    @Override
    protected void onButtonClick(View view, int id) {
        if (id == R.id.btnBack) {
            goBack();
        } else if (id == R.id.btnDelete) {
            try {
                // The flag flips before dispatch, so the fragment gets the new state: true on the
                // first tap, false on the next.
                editMode = !editMode;
                // Tab 2 falls to default and only the icon changes; PageChangeListener hides the
                // button on that tab.
                switch (currentTab) {
                    case 0:
                        downloadingFragment.setSelectionMode(editMode);
                        break;
                    case 1:
                        downloadedFragment.setSelectionMode(editMode);
                        break;
                    case 3:
                        cloudFragment.collapseAll(editMode);
                        break;
                    default:
                        break;
                }
                if (editMode) {
                    deleteButton.setImageResource(R.drawable.ic_cancel);
                } else {
                    deleteButton.setImageResource(R.drawable.ic_delete);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Turns edit mode off for the tab that currentTab still names and restores the delete icon.
     * PageChangeListener calls this before it updates currentTab, so the tab being left is the one
     * reset.
     */
    public void resetEditMode() {
        try {
            editMode = false;
            switch (currentTab) {
                case 0:
                    downloadingFragment.setSelectionMode(editMode);
                    break;
                case 1:
                    downloadedFragment.setSelectionMode(editMode);
                    break;
                case 3:
                    cloudFragment.collapseAll(editMode);
                    break;
                default:
                    break;
            }
            deleteButton.setImageResource(R.drawable.ic_delete);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void goBack() {
        if (!editMode) {
            Event.event("VM_clkDownloadMngBack");
            // Back stays disabled until onPrepare runs again.
            findView(R.id.btnBack).setEnabled(false);
            // The ad is released before the page leaves, so the bound native ad is unregistered
            // and destroyed.
            releaseAd();
            super.goBack();
        } else {
            // leave edit mode instead of leaving the page
            resetEditMode();
        }
    }

    /**
     * An index of 4 or more is ignored. currentTab itself is updated only by PageChangeListener,
     * not here.
     */
    public void setCurrentTab(int tab) {
        try {
            if (pager != null && tab < tabTitles.length) {
                pager.setCurrentItem(tab);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * Only the two download lists show a storage path, so the files tab is not refreshed; the
     * cloud tab reloads its tasks (after a delete).
     */
    public void refreshFragments() {
        if (downloadingFragment != null) {
            downloadingFragment.updateStoragePathText();
        }
        if (downloadedFragment != null) {
            downloadedFragment.updateStoragePathText();
        }
        if (cloudFragment != null) {
            cloudFragment.loadTasks(false);
        }
    }



    /**
     * Adapter over the prebuilt fragment list. The count comes from the title array, so titleIds
     * and fragments2 must have the same length or getItem goes out of range.
     */
    public class DownloadPagerAdapter extends HomePagerAdapter implements PagerSlidingTab.TabProvider {
        private int[] titleIds;
        private ArrayList<Fragment> fragments2;

        public DownloadPagerAdapter(FragmentManager fm, int[] titleIds, ArrayList<Fragment> fragments) {
            super(fm);
            this.titleIds = titleIds;
            this.fragments2 = fragments;
        }

        @Override
        public int getCount() {
            return titleIds.length;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments2.get(position);
        }

        @Override
        public PagerSlidingTab.TabIndicatorType getTabIndicatorType() {
            return PagerSlidingTab.TabIndicatorType.TEXT;
        }

        @Override
        public String getTabTitle(final int position) {
            // The title string is looked up in the page's resources on each call.
            return DownloadExPage.this.resources.getString(titleIds[position]);
        }

        @Override
        public int getTabIconResId(int position) {
            // No icon resource is supplied, since the tabs use the text indicator.
            return -1;
        }

        /**
         * Reads the support Fragment's private mSavedFragmentState field by reflection. If the
         * field is missing or cannot be read, the exception is printed and the fragment is
         * returned unchanged.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object obj = super.instantiateItem(container, position);
            try {
                // give the fragment's saved state the class loader of the app
                Field mSavedFragmentState = Fragment.class.getDeclaredField("mSavedFragmentState");
                mSavedFragmentState.setAccessible(true);
                Bundle savedFragmentState = (Bundle) mSavedFragmentState.get(obj);
                // Only a fragment being restored has saved state; a new one has null and is
                // skipped.
                if (savedFragmentState != null) {
                    savedFragmentState.setClassLoader(Fragment.class.getClassLoader());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return obj;
        }
    }


    /**
     * Ad state shared with BannerAdLoader and NativeAdsManagerListener: the manager, the layout it
     * fills, and the one ad currently bound, which is null when there is none.
     */
    NativeAdsManager nativeAdsManager = null;
    RelativeLayout bannerLayout;
    NativeAd nativeAd = null;

    /**
     * Loads only when NativeAdBinder reports support. Finding bannerLayout here is what lets
     * BannerAdLoader go ahead, and the load is posted on that layout 3000 ms later.
     */
    private void showBannerAd() {
        if (NativeAdBinder.isSupported(context)) {
            bannerLayout = (RelativeLayout) findView(R.id.adViewBannerLay);
            bannerLayout.postDelayed(new BannerAdLoader(this), 3000);
        }

    }

    /**
     * Shown by NativeAdsManagerListener when an ad is bound, and hidden again by releaseAd.
     */
    ImageView adCloseButton = null;

    /**
     * Destroys the bound ad if there is one and hides the banner and close button. A second call
     * finds nativeAd null and only hides the views again.
     */
    final void releaseAd() {
        if (nativeAd != null) {
            nativeAd.unregisterView();
            nativeAd.destroy();
            nativeAd = null;
        }
        if (bannerLayout != null) {
            bannerLayout.setVisibility(View.GONE);
        }
        adCloseButton.setVisibility(View.GONE);
    }
}
