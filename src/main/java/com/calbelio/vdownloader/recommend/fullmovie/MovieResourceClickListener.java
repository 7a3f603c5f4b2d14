/*
 * Forwards a click to the owning ResourceAdapter's listener with the captured resource, and does
 * nothing if no listener is set.
 */
package com.calbelio.vdownloader.recommend.fullmovie;

import android.view.View;

class MovieResourceClickListener implements View.OnClickListener {
	final ResourceAdapter owner;
	final MovieResource resource;

	MovieResourceClickListener(ResourceAdapter owner, MovieResource resource) {
		this.owner = owner;
		this.resource = resource;
	}

	@Override
	public void onClick(View v) {
		if (null != owner.listener) {
			owner.listener.onResourceClick(resource);
		}
	}
}
