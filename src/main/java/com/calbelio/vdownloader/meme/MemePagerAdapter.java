/*
 * Pager adapter that shows each meme's full image as a square page of the given size, fitted to
 * center, with a placeholder until it loads. Each page is an ImageView that serves as its own key:
 * instantiateItem adds it to the ViewPager and destroyItem removes it. No state is saved or
 * restored.
 */
package com.calbelio.vdownloader.meme;

import android.app.Activity;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.utils.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MemePagerAdapter extends PagerAdapter {

    private Activity activity;
    private List<MemeItem> items;
    private int imageSize;

    public MemePagerAdapter(Activity activity, List<MemeItem> items, int imageSize) {
        this.activity = activity;
        this.items = items;
        this.imageSize = imageSize;
    }

    @Override
    public int getCount() {
        // The item list must not be null, because its size is the page count.
        return items.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ImageView iv = new ImageView(activity);
        // Uses getImageUrl, the full image, rather than the thumbnail URL the grids load.
        ImageLoader.getInstance().displayImage(items.get(position).getImageUrl(), iv, ImageOptions.buildDisplayOptions(R.drawable.image_default_meme));
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // imageSize sets both width and height in pixels, so each page is square.
        iv.setLayoutParams(new ViewGroup.LayoutParams(imageSize, imageSize));
        ((ViewPager) container).addView(iv);
        return iv;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View view) {
    }

    @Override
    public void finishUpdate(View view) {
    }
}
