/*
 * Supplies a ViewPager with one full-size, center-cropped ImageView per banner item, each loaded
 * from the item's image URL by the main activity's shared image loader, with a default drawable as
 * placeholder. Pages are built in instantiateItem, added to the pager, and removed again in
 * destroyItem. The page key handed back to the pager is the view itself. No pager state is saved
 * or restored.
 */
package com.calbelio.vdownloader.recommend.music;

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

	public BannerPagerAdapter(Context context, List<MusicItem> listBanner) {
		this.context = context;
		this.banners = listBanner;
	}

	@Override
	public int getCount() {
		return banners.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// A new view is built on every call and nothing is recycled, so a page that comes back
		// into range reloads its image.
		ImageView image = new ImageView(context);
		ViewGroup.LayoutParams lps = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		image.setLayoutParams(lps);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);

		WapkaApplication.getInstance().getMainActivity().getImageLoader().displayImage(banners.get(position).getImageUrl(), image, ImageOptions.buildDisplayOptions(R.drawable.image_default_fullmovie));

		((ViewPager) container).addView(image);
		return image;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// True only when the pager's view is the very ImageView that instantiateItem returned as
		// the key.
		return view == object;
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}

	private List<MusicItem> banners;
	private Context context;

}
