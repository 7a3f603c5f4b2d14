/*
 * Reapplies NineAppsPageFragment's tab-bar background and tab colors whenever SkinManager reports
 * a skin change.
 */
package com.calbelio.vdownloader.nineapps;

import com.calbelio.vdownloader.skin.SkinManager;

class SkinListener implements SkinManager.SkinChangeListener {
	final NineAppsPageFragment fragment;

	SkinListener(NineAppsPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSkinChanged() {
		fragment.applyTabBackground();
		fragment.updateTabColors();
	}
}
