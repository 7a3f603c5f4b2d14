/*
 * Lifecycle hooks for a movie detail page. On start, it shakes the download button only while the
 * shake_movie setting is null or empty. On stop, it shows a share tip dialog for one specific
 * movie id.
 */
package com.calbelio.vdownloader.recommend.fullmovie;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.favhis.ShareHelper;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.UiCallbacks;

class ShakeShareListener implements UiCallbacks.LifecycleListener {

	ShakeShareListener(MovieDetailPage movieDetailPage) {
		this.detailPage = movieDetailPage;
	}

	@Override
	public void onStart() {
		if (this.detailPage.downloadButton != null) {
			String sp = AppSettings.getSetting("shake_movie");
			if ((sp == null) || (sp.equals(""))) {
				// The flag is written before the animation starts, so later starts skip the shake
				// even if this one is cut short.
				AppSettings.setSetting("shake_movie", "OK");
				Animation animation = AnimationUtils.loadAnimation(
						this.detailPage.context, R.anim.a_shakey);
				this.detailPage.downloadButton.startAnimation(animation);
			}
		}
	}

	@Override
	public void onStop() {
		// Reads movie's id without a null check, so the page's movie must be set before onStop
		// runs.
		if ("tt5713232".equals(this.detailPage.movie.getId()))
			ShareHelper.showShareTipDialog(this.detailPage.activity,
					this.detailPage.movie.getTitle(),
					this.detailPage.movie.getImage(), null);
	}

	final MovieDetailPage detailPage;
}
