/*
 * When the background hide animation ends, clears that animation from the tab manager's background
 * view if the view exists; the start and repeat callbacks do nothing.
 */
package com.calbelio.vdownloader.browser.tabs;

import android.view.animation.Animation;

class BgHideEndListener implements Animation.AnimationListener {
	final MultiPageBrowser owner;

	BgHideEndListener(MultiPageBrowser owner) {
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
		if (owner.tabManageBg != null) {
			owner.tabManageBg.clearAnimation();
		}
	}
}
