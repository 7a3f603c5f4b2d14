/*
 * When the content exit animation ends, clears that animation from the tab manager's content view
 * if the view exists; the start and repeat callbacks do nothing.
 */
package com.calbelio.vdownloader.browser.tabs;

import android.view.animation.Animation;

class ContentHideEndListener implements Animation.AnimationListener {
	final MultiPageBrowser owner;

	ContentHideEndListener(MultiPageBrowser owner) {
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
