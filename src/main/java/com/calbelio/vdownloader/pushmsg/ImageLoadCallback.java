/*
 * Receives the result of an asynchronous image load and turns it into the matching notification,
 * holding the text, id, extras and style the notification needs until the load ends. A usable
 * bitmap picks a picture layout from the style, while a failed load or a null bitmap falls back to
 * a text notification.
 */
package com.calbelio.vdownloader.pushmsg;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadCallback implements ImageLoadingListener {

	final PushManager owner;
	final String title;
	final String content;
	final String summary;
	final int id;
	final Bundle bundle;
	final String type;

	ImageLoadCallback(PushManager owner, String title, int id, String content, String summary, Bundle bundle, String type) {
		this.owner = owner;
		this.title = title;
		this.id = id;
		this.content = content;
		this.summary = summary;
		this.bundle = bundle;
		this.type = type;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		owner.showTextNotification(title, id, content, summary, bundle);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null) {
			// A bitmap whose style is neither fullpic nor singlepic posts nothing.
			if (type.equals(PushManager.MessageStyle.fullpic.toString()))
				owner.showFullPicNotification(title, id, content, summary, loadedImage, bundle);
			else if (type.equals(PushManager.MessageStyle.singlepic.toString())) {
				// On SDK 16 and newer the picture layout is attached through the builder, and on
				// older versions it is set on the built notification.
				if (Build.VERSION.SDK_INT >= 16)
					owner.showSinglePicCompat(title, id, content, summary, loadedImage, bundle);
				else
					owner.showSinglePicNotification(title, id, content, summary, loadedImage, bundle);
			}
		} else {
			owner.showTextNotification(title, id, content, summary, bundle);
			// The debug event is recorded only on this fallback, not on onLoadingFailed.
			AnalyticsManager.getInstance().trackDebug("pushmsg", "loadnull");
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}
}
