/*
 * Supplies banner pages to a ViewPager: each position gets a new full-size, center-cropped
 * ImageView loaded from that series' image URL, and that view also serves as the page key. No
 * state is saved or restored, so pages are always rebuilt from the list.
 */
package com.calbelio.vdownloader.recommend.tvshow;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.utils.ImageOptions;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

    private Context context;
    private List<Series> seriesList;

    public BannerPagerAdapter(Context context, List<Series> seriesList) {
        this.context = context;
        this.seriesList = seriesList;
    }

    @Override
    public int getCount() {
        // The count follows the list held by reference, so that list must be non-null before the
        // pager asks for it.
        return seriesList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The identity check works because instantiateItem returns the same ImageView it adds to
        // the container.
        return view == object;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        WapkaApplication.getInstance().getMainActivity()
                .getImageLoader()
                .displayImage(seriesList.get(position).getImage(), imageView, ImageOptions.buildDisplayOptions(R.drawable.image_default_fullmovie));

        ((ViewPager) container).addView(imageView);
        return imageView;
    }

    /**
     * Removes the page view that instantiateItem returned; views are not reused, so revisiting a
     * position creates a fresh ImageView.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public void startUpdate(View container) {
    }

    @Override
    public void finishUpdate(View v) {
    }

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
