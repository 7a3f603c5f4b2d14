/*
 * Supplies one full-size, center-cropped ImageView per banner movie to a ViewPager. Each image
 * loads through the main activity's image loader, with display options built around a default
 * fullmovie drawable. Pages are added on instantiate and removed on destroy, and no state is
 * saved.
 */
package com.calbelio.vdownloader.recommend.fullmovie;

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

public class MovieBannerAdapter extends PagerAdapter {

    private Context context;
    private List<Movie> movies;

    public MovieBannerAdapter(Context context, List<Movie> movies) {
        this.context = context;
        this.movies = movies;
    }

    @Override
    public int getCount() {
        // The list must be non-null; FullMovieFragment creates this adapter only when movies is
        // non-empty.
        return movies.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as its key, so identity comparison matches
        // a page to its view.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Reaches the image loader through the main activity held by the application, so that
        // activity must be registered there when pages are built.
        WapkaApplication.getInstance().getMainActivity().getImageLoader().displayImage(movies.get(position).getImage(), imageView, ImageOptions.buildDisplayOptions(R
                .drawable.image_default_fullmovie));
        ((ViewPager) container).addView(imageView);
        return imageView;
    }

    @Override
    public void finishUpdate(View view) {
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * Returns null, so the pager keeps no adapter state when recreated.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View view) {
    }

}
