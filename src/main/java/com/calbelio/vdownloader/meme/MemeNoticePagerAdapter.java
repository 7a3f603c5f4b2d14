/*
 * Pager adapter that shows each meme notice as a full-size, center-cropped image, loaded through
 * the main activity's image loader with a placeholder. Each page's key object is its own
 * ImageView, which is added to the ViewPager when the page is created and removed when it is
 * destroyed. No page state is saved or restored.
 */
package com.calbelio.vdownloader.meme;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.model.MemeNotice;
import com.calbelio.vdownloader.utils.ImageOptions;

import java.util.List;

public class MemeNoticePagerAdapter extends PagerAdapter {

    private Context context;
    private List<MemeNotice> notices;

    public MemeNoticePagerAdapter(Context context, List<MemeNotice> notices) {
        this.context = context;
        this.notices = notices;
    }

    @Override
    public int getCount() {
        // The notice list must not be null.
        return notices.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ImageView iv = new ImageView(context);
        // -1 for both sides is MATCH_PARENT, so the image fills the page.
        iv.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        WapkaApplication.getInstance().getMainActivity().getImageLoader().displayImage(notices.get(position).getImg(), iv, ImageOptions.buildDisplayOptions(R.drawable.image_default_fullmovie));
        ((ViewPager) container).addView(iv);
        return iv;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // This matches because instantiateItem returns the same view it added.
        return view == o;
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {
    }

    @Override
    public Parcelable saveState() {
        // Null means nothing is kept across recreation, and restoreState ignores what it is given.
        return null;
    }

    @Override
    public void startUpdate(View view) {
    }

    @Override
    public void finishUpdate(View view) {
    }
}
