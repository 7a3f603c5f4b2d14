/*
 * Shows a paged list of memes under a header that holds a rotating banner of notices, three type
 * tabs and a recommended-tag row, and offers a dialog for starting a meme from an image.
 * onActivityCreated wires the views, then shows or loads banners, selects the popular tab and
 * requests tags; each network request is handed a callback object built with this fragment. The
 * tab index, page number and hasMore flag drive every list request, and scrolling to the footer
 * appends the next page. A static handler runs BannerTicker to advance the banner every few
 * seconds until the view is destroyed.
 */
package com.calbelio.vdownloader.meme;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.astudio.acta.Event;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.favhis.ChoiceListAdapter;
import com.calbelio.vdownloader.home.ChildViewPager;
import com.calbelio.vdownloader.home.HomeTabFragment;
import com.calbelio.vdownloader.model.MemeNotice;
import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.skin.SkinManager;
import com.calbelio.vdownloader.skin.SkinResources;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.CommonUtils;
import com.calbelio.vdownloader.utils.MemeFileUtils;
import com.calbelio.vdownloader.utils.Prefs;
import com.calbelio.vdownloader.view.PullRefreshLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the tabs and the image button, and as the list's scroll
 * listener that triggers paging.
 */
public class MemeFragment extends HomeTabFragment implements View.OnClickListener,
        AbsListView.OnScrollListener {

    private View rootView;
    MainActivity activity;
    private LayoutInflater inflater;

    View loadingView;
    private ListView listView;
    private View footerView;
    private View headerView;

    private ImageButton selectImageButton;

    private TextView noDataView;

    private RelativeLayout bannerView;
    ChildViewPager headerPager;
    private ViewGroup indicatorLayout;
    private TextView bannerTitleView;
    private MemeNoticePagerAdapter bannerAdapter;
    private View tabContainer;
    private TextView popularTab;
    private View popularIndicator;
    private TextView newTab;
    private View newIndicator;
    private TextView myTab;
    private View myIndicator;

    PullRefreshLayout refreshLayout;

    // pagesize & page
    int tabIndex = 0;
    /**
     * 1-based page number sent with each list request; selectTab resets it to 1.
     */
    int page = 1;
    int pageSize = 18;
    /**
     * Read before appending a page; selectTab sets it to false, so paging stays off until a load
     * result sets it again.
     */
    boolean hasMore = false;

    /**
     * Banner page currently shown; it stays on the fragment across view rebuilds, and showBanners
     * resets it to 0 when it is past the end of notices.
     */
    int bannerIndex = 0;

    ProgressBar footerProgressBar;

    MemeGridAdapter adapter;
    /**
     * The same list object is handed to the adapter and is cleared in place on tab change.
     */
    List<MemeItem> memes;
    /**
     * Lives on the fragment rather than the view, so a rebuilt view can show banners without a new
     * request.
     */
    List<MemeNotice> notices;
    /**
     * Static, so every instance shares one handler; the no-argument Handler binds to the looper of
     * the thread that first loads this class.
     */
    static Handler handler = new Handler();

    /**
     * Used only for the first post in showBanners; BannerTicker reposts with its own 5000 ms
     * delay.
     */
    private final long bannerIntervalMs = 5000;
    /**
     * Adapter position of the last visible row, computed in onScroll and compared in
     * onScrollStateChanged.
     */
    private int lastVisibleIndex;

    /**
     * Tab
     * hot(default)/new/mymeme
     */
    public static final String[] tabs = {"hot", "new", "mymeme"};
    private SkinManager.SkinChangeListener skinListener = new MemeFragmentRefreshListener(
            this);

    /**
     * Given to every MemeGridAdapter this fragment creates.
     */
    private MemeDetailPage.MemeDeletedListener itemListener = new MemeFragmentCallback(this);
    LinearLayout tagLayout;
    View tagDivider;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup vg,
                             Bundle savedInstanceState) {

        // Paired with the removal in onDestroyView, so the skin listener lives exactly as long as
        // the view.
        SkinManager.getInstance().addListener(skinListener);

        rootView = layoutInflater.inflate(R.layout.meme_page2, null);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        SkinManager.getInstance().removeListener(skinListener);
        // Without this, the ticker would keep reposting itself on the static handler after the
        // view is gone.
        handler.removeCallbacks(bannerRunnable);
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The cast requires the host to be MainActivity, otherwise a ClassCastException is thrown.
        activity = (MainActivity) getActivity();

        inflater = LayoutInflater.from(activity);

        loadingView = rootView.findViewById(R.id.loadingProgressBar);
        listView = (ListView) rootView.findViewById(R.id.meme_list);
        // The header goes in before setAdapter, which older platform versions require.
        initHeaderView();
        memes = new ArrayList<MemeItem>();
        adapter = new MemeGridAdapter(activity, memes, itemListener, tabIndex);
        listView.setAdapter(adapter);

        listView.setOnScrollListener(this);

        footerView = inflater.inflate(R.layout.loading, null);
        footerProgressBar = (ProgressBar) footerView
                .findViewById(R.id.loading_progressbar);
        listView.addFooterView(footerView);

        selectImageButton = (ImageButton) rootView
                .findViewById(R.id.btn_select_image);
        selectImageButton.setOnClickListener(this);

        // banner
        if (notices != null && !notices.isEmpty()) {
            showBanners();
        } else {
            loadBanners();
        }

        // memes
        onClick(popularTab);

        refreshLayout = (PullRefreshLayout) rootView.findViewById(R.id.pullRefreshLayout);
        refreshLayout.setOnRefreshListener(new RefreshListener(this));

        loadRecommendTags();
    }


    private void initHeaderView() {
        // Removes any earlier header so the list never carries two copies.
        if (headerView != null) {
            listView.removeHeaderView(headerView);
            headerView = null;
        }
        headerView = inflater.inflate(R.layout.meme_page_list_header, null);
        listView.addHeaderView(headerView);

        noDataView = (TextView) headerView.findViewById(R.id.no_data);
        bannerView = (RelativeLayout) headerView.findViewById(R.id.banner_view);

        // The banner stays hidden until showBanners finds notices.
        bannerView.setVisibility(View.GONE);

        tabContainer = headerView.findViewById(R.id.llyt_meme_tab);
        popularTab = (TextView) headerView.findViewById(R.id.tvMemePopular);
        popularTab.setOnClickListener(this);
        newTab = (TextView) headerView.findViewById(R.id.tvMemeNew);
        newTab.setOnClickListener(this);
        myTab = (TextView) headerView.findViewById(R.id.tvMemeMy);
        myTab.setOnClickListener(this);
        popularIndicator = headerView.findViewById(R.id.vMemePopular);
        newIndicator = headerView.findViewById(R.id.vMemeNew);
        myIndicator = headerView.findViewById(R.id.vMemeMy);

        tagLayout = (LinearLayout) headerView.findViewById(R.id.tag_tl);
        // The tag row and its divider start hidden.
        tagLayout.setVisibility(View.GONE);
        tagDivider = headerView.findViewById(R.id.tag_divider);
        tagDivider.setVisibility(View.GONE);

    }

    @Override
    protected void onShown() {
        super.onShown();
        // 第一次显示提示
        boolean b = AppSettings.getBoolean("meme_first", true);
        if (b) {
            if (activity != null) {
                Toast.makeText(activity, R.string.meme_tip, Toast.LENGTH_LONG).show();
                AppSettings.setBoolean("meme_first", false);
            }
        }
    }

    final void applyTabBackground() {
        if (tabContainer != null) {
            tabContainer.setBackgroundColor(SkinResources.getChildTabBgColor(activity));
        }
    }

    /**
     * One listener shared by every tag view; it reads the tag text from the clicked view.
     */
    View.OnClickListener tagClickListener = new TagClickListener2(this);

    /**
     * append false shows the full-page spinner; true shows the footer spinner, whose visibility
     * onScrollStateChanged also uses to block a second append while one is running.
     */
    private void loadMemes(boolean append) {
        if (!append) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            footerProgressBar.setVisibility(View.VISIBLE);
        }

        ApiRequest request = new ApiRequest();
        request.setup("url_meme_list", 12, new MemePageLoadCallback(this, append));
        request.params.putInt("pagesize", pageSize);
        request.params.putInt("page", page);
        // The type string comes from tabs at tabIndex, so tabIndex must stay within 0 to 2.
        request.params.addParam("type", tabs[tabIndex]);
        // 获取缓存refreshTime
        String rt = Prefs.getString("key_meme_refresh_time");
        // The refresh time is sent only when one was saved before.
        if (rt != null && !rt.equals(""))
            request.params.addParam("refreshTime", rt);
        request.execute2();
    }

    /**
     * Always asks for page 1 with its own callback and leaves the page field unchanged; hiding the
     * footer spinner lets scroll paging start again afterwards.
     */
    final void refreshMemes() {
        footerProgressBar.setVisibility(View.INVISIBLE);

        // 记录刷新时间(缓存)
        Prefs.saveString("key_meme_refresh_time", String.valueOf(System.currentTimeMillis()));

        ApiRequest request = new ApiRequest();
        request.setup("url_meme_list", 12, new MemeFirstPageCallback(this));
        request.params.putInt("pagesize", pageSize);
        request.params.putInt("page", 1);
        request.params.addParam("type", tabs[tabIndex]);
        // 获取缓存refreshTime
        String rt = Prefs.getString("key_meme_refresh_time");
        if (rt != null && !rt.equals(""))
            request.params.addParam("refreshTime", rt);
        request.execute2();
    }

    /**
     * Builds the adapter if there is none; otherwise it swaps in the given list along with the
     * current tab.
     */
    void showMemes(List<MemeItem> memes) {
        noDataView.setVisibility(View.GONE);
        if (adapter == null) {
            adapter = new MemeGridAdapter(activity, memes, itemListener, tabIndex);
            listView.setAdapter(adapter);
        } else {
            adapter.updateItems(memes, tabIndex);
        }
    }

    /**
     * Empties the shared list in place and shows the no-data text.
     */
    final void clearMemes() {
        memes.clear();
        adapter.updateItems(memes, tabIndex);
        noDataView.setVisibility(View.VISIBLE);
    }

    private void loadBanners() {
        ApiRequest request = new ApiRequest();
        request.setup("url_meme_banner", 8, new MemeNoticeCallback(this));

        request.execute2();
    }

    /**
     * Paints all three tabs as unselected, then recolors only the one at tabIndex; any other index
     * leaves all three unselected.
     */
    final void updateTabColors() {
        // unselected
        popularTab.setTextColor(SkinResources.getChildTabTextNormalColor(activity));
        popularIndicator.setBackgroundColor(SkinResources.getDividerColor(activity));
        newTab.setTextColor(SkinResources.getChildTabTextNormalColor(activity));
        newIndicator.setBackgroundColor(SkinResources.getDividerColor(activity));
        myTab.setTextColor(SkinResources.getChildTabTextNormalColor(activity));
        myIndicator.setBackgroundColor(SkinResources.getDividerColor(activity));

        switch (tabIndex) {
            case 0:
                popularTab.setTextColor(SkinResources.getChildTabTextSelectedColor(activity));
                popularIndicator.setBackgroundColor(SkinResources.getChildTabTextSelectedColor(activity));
                break;
            case 1:
                newTab.setTextColor(SkinResources.getChildTabTextSelectedColor(activity));
                newIndicator.setBackgroundColor(SkinResources.getChildTabTextSelectedColor(activity));
                break;
            case 2:
                myTab.setTextColor(SkinResources.getChildTabTextSelectedColor(activity));
                myIndicator.setBackgroundColor(SkinResources.getChildTabTextSelectedColor(activity));
                break;
        }
    }

    /**
     * With notices present, it sizes the banner, builds the indicator dots, binds the pager and
     * starts the ticker; with none, it detaches the pager adapter and hides the banner.
     */
    final void showBanners() {
        if (notices != null && !notices.isEmpty()) {

            bannerView.setVisibility(View.VISIBLE);

            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

            // Height is width times 17/36 in integer math, e.g. a width of 1080 gives 18360 / 36 =
            // 510 px.
            int height = (int) (dm.widthPixels * 17 / 36);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, height);
            bannerView.setLayoutParams(params);
            indicatorLayout = (ViewGroup) headerView
                    .findViewById(R.id.headerLay);
            // One dot per notice; the first dot is drawn as checked.
            addBannerIndicators(notices.size());
            bannerTitleView = (TextView) headerView
                    .findViewById(R.id.headerName);
            headerPager = (ChildViewPager) headerView
                    .findViewById(R.id.headerVP);
            headerPager.setTapListener(new MemeBannerClickListener(this));
            bannerAdapter = new MemeNoticePagerAdapter(activity, notices);
            headerPager.setAdapter(bannerAdapter);
            headerPager.setOnPageChangeListener(new PageChangeListener());
            // If a reload returned fewer notices, e.g. index 4 with 3 notices, showing restarts at
            // 0.
            if (bannerIndex >= notices.size()) {
                bannerIndex = 0;
            }
            headerPager.setCurrentItem(bannerIndex);
            bannerTitleView.setText(notices.get(bannerIndex).getTitle());
            // Removing first keeps a single ticker loop when showBanners runs more than once.
            handler.removeCallbacks(bannerRunnable);
            handler.postDelayed(bannerRunnable, bannerIntervalMs);
        } else {
            if (headerPager != null)
                headerPager.setAdapter(null);
            bannerView.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps bannerIndex, the title and the dots in step with the pager, whether a user swipe or
     * the ticker changed the page.
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // indicatorLayout is set only in showBanners, so page events before then change
            // nothing.
            if (indicatorLayout != null) {
                bannerIndex = arg0;
                if (bannerTitleView != null && notices != null
                        && !notices.isEmpty())
                    bannerTitleView.setText(notices.get(arg0).getTitle());
                int childCount = indicatorLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    ImageView childView = (ImageView) indicatorLayout
                            .getChildAt(i);
                    // Every dot is set checked and then overwritten with unchecked unless its
                    // index is the selected page.
                    childView
                            .setBackgroundResource(R.drawable.ic_pager_check);
                    if (arg0 != i)
                        childView
                                .setBackgroundResource(R.drawable.ic_pager_uncheck);
                }
            }
        }
    }

    /**
     * Adds count image dots to indicatorLayout, each with a 3 dp margin on the left and right; the
     * first is checked.
     */
    private void addBannerIndicators(int count) {
        int padding = CommonUtils.dpToPx(3.0F, activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        params.setMargins(padding, 0, padding, 0);
        for (int i = 0; i < count; i++) {
            View indicator = new ImageView(activity);
            if (i == 0) {
                indicator
                        .setBackgroundResource(R.drawable.ic_pager_check);
            } else {
                indicator
                        .setBackgroundResource(R.drawable.ic_pager_uncheck);
            }
            indicatorLayout.addView(indicator, params);
        }
    }

    /**
     * Views are matched by identity against the stored fields; any other view is ignored.
     */
    @Override
    public void onClick(View v) {
        if (v == selectImageButton) {
            showMakeMemeDialog();
        } else if (v == popularTab) {
            selectTab(0);
        } else if (v == newTab) {
            selectTab(1);
        } else if (v == myTab) {
            selectTab(2);
        }

    }


    /**
     * Resets paging for the new tab: page 1, an empty list, no more-pages flag, footer hidden,
     * then a fresh first-page load and tab recoloring.
     */
    private void selectTab(int i) {
        tabIndex = i;
        page = 1;
        if (memes != null)
            memes.clear();
        if (adapter != null)
            adapter.updateItems(memes, tabIndex);
        // Hiding the footer clears the in-flight guard used by onScrollStateChanged.
        footerProgressBar.setVisibility(View.INVISIBLE);
        noDataView.setVisibility(View.GONE);
        hasMore = false;
        loadMemes(false);
        updateTabColors();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with RESULT_OK are handled; cancelled picks do nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Reads the result from the temp image file rather than from the returned intent,
                // and only if that file exists.
                case 101:
                    File file = MemeFileUtils.getTempImageFile();
                    if (file != null && file.isFile()) {
                        openCropper(Uri.fromFile(file));
                    }
                    break;

                // Uses the content URI carried in the returned intent.
                case 102:
                    if (data != null && data.getData() != null) {
                        openCropper(data.getData());
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * The crop screen gets the source URI and the temp image file as its output target, so for
     * request 101 it reads from and writes to the same file.
     */
    private void openCropper(Uri uri) {
        Intent cropIntent = new Intent(activity, MemeCropActivity.class);
        cropIntent.setDataAndType(uri, "image/*");
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(MemeFileUtils.getTempImageFile()));
        activity.startActivity(cropIntent);

        AnalyticsManager.getInstance().track("meme_crop");

    }

    /**
     * Shows a borderless dialog at 90% of screen width that lists two choices; the item listener
     * receives the dialog so it can dismiss it.
     */
    private void showMakeMemeDialog() {
        Event.event("VM_meme", "makeMeme:start");
        AnalyticsManager.getInstance().track("meme_make");

        String[] items = {"Choose from Gallery", "Take Picture"};


        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.setting_list_dialog, null);

        final Dialog dialog = new Dialog(activity, R.style.TransparentDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // E.g. a width of 1080 px gives a dialog 972 px wide.
        int width = (int) (dm.widthPixels * 0.9);
        dialog.getWindow().getAttributes().width = width;

        // The title, title line and close button are hidden so only the list shows.
        dialog.findViewById(R.id.dtitle).setVisibility(View.GONE);
        dialog.findViewById(R.id.dtitle_line).setVisibility(View.GONE);
        dialog.findViewById(R.id.dclose).setVisibility(View.GONE);
        ListView listView = (ListView) dialog.findViewById(R.id.dlv);
        ChoiceListAdapter adapter = new ChoiceListAdapter(activity, items);
        adapter.setLayoutMode(2);
        adapter.setCheckVisible(false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MemeChooseDialogListener(this, dialog));
        dialog.show();

    }

    /**
     * Scrolls the list back to the top each time this tab becomes selected.
     */
    @Override
    public void onSelectedChanged(boolean selected) {
        if (listView != null && selected)
            listView.scrollTo(0, 0);
    }

    private void loadRecommendTags() {
        ApiRequest request = new ApiRequest();
        request.setup("url_meme_recommend_tag", 12, new MemeTagCallback(this));
        request.execute2();
    }


    // 加载更多
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Subtracts one for the header and one to turn the count into an index, e.g. first 12 plus
        // 8 visible minus 2 gives 18, which equals an adapter count of 18 when the footer is in
        // view.
        lastVisibleIndex = firstVisibleItem + visibleItemCount - 2;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Paging starts only when scrolling stops with the footer reached and no append already
        // showing its spinner.
        if (adapter != null && lastVisibleIndex == adapter.getCount()
                && scrollState == SCROLL_STATE_IDLE
                && footerProgressBar.getVisibility() != View.VISIBLE) {
            // Without network the footer stays hidden, so the next stop at the bottom tries again.
            if (hasMore && CommonUtils.isNetworkAvailable(activity)) {
                footerProgressBar.setVisibility(View.VISIBLE);
                loadMemes(true);
            }
        }
    }

    /**
     * True only when the home helper reports this screen on top with the tag "h_meme"; any
     * exception, such as a null activity, yields false.
     */
    final boolean isMemeTabActive() {
        try {
            if (activity.getHomeHelper().isTop()) {
                String tt = activity.getHomeHelper().currentTag();
                if (tt != null && "h_meme".equals(tt)) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Created once per fragment; showBanners posts it and onDestroyView removes it.
     */
    Runnable bannerRunnable = new BannerTicker(this);

}
