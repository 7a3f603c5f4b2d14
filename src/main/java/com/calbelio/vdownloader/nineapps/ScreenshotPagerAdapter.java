/*
 * Pages through screenshot addresses, showing one ImageView per page at screen size. Screen
 * dimensions are read once in the constructor and used as each image's layout size, and images
 * load through the main activity's loader with a placeholder. instantiateItem adds the view and
 * returns it as the page key, destroyItem removes it, and isViewFromObject compares by identity.
 * No state is saved: saveState returns null and restoreState ignores its input.
 */
package com.calbelio.vdownloader.nineapps;

import android.app.Activity;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.utils.ImageOptions;

public class ScreenshotPagerAdapter extends PagerAdapter {

	private Activity activity;
	private String[] imageUrls;
	private int screenWidth;
	private int screenHeight;

	public ScreenshotPagerAdapter(Activity activity, String[] imageUrls) {
		this.activity = activity;
		this.imageUrls = imageUrls;
		DisplayMetrics metrics = new DisplayMetrics();
		// Metrics are taken only once, so a later rotation does not change the page size.
		this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
	}

	@Override
	public int getCount() {
		return imageUrls.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public Object instantiateItem(View container, int position) {
		ImageView imageView = new ImageView(activity);
		WapkaApplication.getInstance().getMainActivity()
		.getImageLoader().displayImage(imageUrls[position], imageView, ImageOptions.buildDisplayOptions(R.drawable.image_default_movie));
		// FIT_CENTER keeps each screenshot's aspect ratio inside the screen-sized box instead of
		// stretching it.
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, screenHeight));
		((ViewPager) container).addView(imageView);
		return imageView;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {

		// Returning null means the pager restores no page state for this adapter.
		return null;
	}

	@Override
	public void startUpdate(View view) {
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
}
