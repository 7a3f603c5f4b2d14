/*
 * When the content enter animation ends, clears that animation from the tab manager's content view
 * if the view exists; the start and repeat callbacks do nothing.
 */
package com.calbelio.vdownloader.browser.tabs;

import android.view.animation.Animation;

class ContentShowEndListener implements Animation.AnimationListener {
	final MultiPageBrowser owner;

	ContentShowEndListener(MultiPageBrowser owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (owner.tabManageContent != null) {
			owner.tabManageContent.clearAnimation();
		}
	}
}
