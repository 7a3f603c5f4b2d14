/*
 * Fades in the detail page's header background as the scroll view moves down. The vertical offset,
 * clamped to 0..245, becomes the alpha of the theme colour. At offset 0 or above the top, the
 * background drawable is removed instead.
 */
package com.calbelio.vdownloader.nineapps;

import com.calbelio.vdownloader.skin.SkinResources;
import com.calbelio.vdownloader.utils.ObservableScrollView;

class DetailScrollListener implements ObservableScrollView.OnScrollListener {
	final NineAppsDetailPage page;
	
	DetailScrollListener(NineAppsDetailPage page) {
		this.page = page;
	}
	
	@Override
	public void onScrolled(ObservableScrollView view, int x, int y, int odlX,
			int oldY) {
		final int DISTANCE = 245;

		// Header animation
		int scrollHeight = y;
		// Example: y = 100 gives alpha 100, while y = 400 clamps to 245, so the header stops
		// getting more opaque after 245 units of scroll.
		int alpha = scrollHeight > DISTANCE ? DISTANCE
				: (scrollHeight < 0 ? 0 : scrollHeight);// alpha of the header background
		if (scrollHeight > 0) {
			int headerColor = SkinResources.getAlphaThemeColor(alpha);

			page.headerView.setBackgroundColor(headerColor);
		} else {
			page.headerView.setBackgroundDrawable(null);
		}
	}
	
}
