/*
 * Shows one category as a page, with the category name in the header and a pager holding a single
 * category feed fragment. The constructor builds everything, so categoryData must be non-null when
 * it runs. Taps go through onButtonClick: the header scrolls the feed to the top, back closes the
 * page, and the search and download icons hand off to the activity.
 */
package com.calbelio.vdownloader.f.countrycategory;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.astudio.autil.VDUtil;
import com.calbelio.vdownloader.ClickablePage;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.country.category.CountryCategoryData;
import com.calbelio.vdownloader.search.SearchPage;

import java.util.ArrayList;
import java.util.List;

public class CountryCategoryPage extends ClickablePage {
    private TextView titleView;
    private ViewPager pager;

    private List<Fragment> fragments;
    private CountryCategoryPagerAdapter pagerAdapter;

    private CountryCategoryFeed categoryFeed;

    private CountryCategoryData categoryData;

    public CountryCategoryPage(Context context, CountryCategoryData categoryData) {
        super(context, R.layout.country_category_detail_page);

        this.categoryData = categoryData;

        titleView = (TextView) findView(R.id.tv_header);
        titleView.setText(this.categoryData.getName());

        setClickListeners(R.id.rl_header, R.id.iv_back, R.id.iv_search, R.id.iv_download_list);

        fragments = new ArrayList<>();

        // The feed must get its category id before it goes into the pager, because getRefSource
        // builds its tag from that id.
        categoryFeed = new CountryCategoryFeed();
        categoryFeed.setCategoryId(this.categoryData.getId());
        fragments.add(categoryFeed);

        pager = (ViewPager) findView(R.id.vp_module);
        // The adapter copies this list, so fragments added to it after this line never reach the
        // pager.
        pagerAdapter = new CountryCategoryPagerAdapter(activity.getSupportFragmentManager(), activity, fragments);
        pager.setAdapter(pagerAdapter);

        final View header = rootView;
        final Context ctx = this.context;
        VDUtil.checkDownloadView(ctx, header, R.id.iv_download_list);
        VDUtil.checkDownloadView(ctx, header, R.id.iv_search);
    }

    @Override
    protected void onButtonClick(View view, int id) {
        // The base handler runs first for every id, and the cases below then add this page's own
        // behavior.
        super.onButtonClick(view, id);
        switch (id) {
            case R.id.rl_header:
                if (categoryFeed != null) {
                    categoryFeed.scrollToTop();
                }
                break;
            case R.id.iv_back:
                close(true);
                break;
            case R.id.iv_search:
                if (activity != null) {
                    activity.handleSearch(SearchPage.SearchType.YOUTUBE, null);
                }
                break;
            case R.id.iv_download_list:
                if (activity != null) {
                    activity.getDownloadTabs().hideAndShowPrevious(true);
                }
                break;
            default:
                break;
        }
    }
}
