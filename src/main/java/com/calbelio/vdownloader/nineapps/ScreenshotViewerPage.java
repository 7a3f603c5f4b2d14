/*
 * Full-screen pager over an array of screenshot URLs, with a back button. The pager keeps one
 * neighbouring page loaded on each side. It opens at the requested index only when that index lies
 * within the array, and otherwise stays on the first page.
 */
package com.calbelio.vdownloader.nineapps;

import android.content.Context;
import android.support.v4.view.ViewPager;

import com.calbelio.vdownloader.ClickablePage;
import com.calbelio.vdownloader.R;

public class ScreenshotViewerPage extends ClickablePage {

	private ViewPager pager;
	private String[] screenshots;
	
	public ScreenshotViewerPage(Context context, String[] screenshots, int current) {
		super(context, R.layout.nine_apps_image_page);
		this.screenshots = screenshots;
		
		setClickListeners(R.id.btnBack);
		
		pager = (ViewPager) findView(R.id.vpAppImage);
		pager.setOffscreenPageLimit(1);
		pager.setAdapter(new ScreenshotPagerAdapter(activity, this.screenshots));
		
		if(current>=0&&current<this.screenshots.length)
			pager.setCurrentItem(current);
	}
}
