/*
 * Opens a ScreenshotViewerPage when a thumbnail is tapped, starting at the index stored in the
 * thumbnail's tag. It prefers the full-size URLs from the page's appInfo and falls back to the
 * thumbnail URL array when that string is null or empty.
 */
package com.calbelio.vdownloader.nineapps;

import android.view.View;
import android.widget.ImageView;

class ScreenshotClickListener implements View.OnClickListener {
	final NineAppsDetailPage page;
	final ImageView imageView;
	final String[] screenshots;
	
	ScreenshotClickListener(NineAppsDetailPage page, ImageView view, String[] screenshots) {
		this.page = page;
		this.imageView = view;
		this.screenshots = screenshots;
	}
	
	@Override
	public void onClick(View v) {
		String urls = page.appInfo.getScreenshotUrls();
		String[] newscreenshots = (urls == null || urls.isEmpty()) ? null : urls.split(";");
		
		// The tag is the Integer index set in addScreenshots.
		int index = (Integer)imageView.getTag();
		if(newscreenshots != null&&newscreenshots.length>0) {		
			new ScreenshotViewerPage(page.activity, newscreenshots, index)
					.hideAndShowPrevious(false);
		} else {
			new ScreenshotViewerPage(page.activity, screenshots, index)
					.hideAndShowPrevious(false);
		}
	}
}
