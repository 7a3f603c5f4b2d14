/*
 * Package-private MediaScanNotifier subclass bound to a MediaProvider, adding no overrides of its
 * own.
 */
package com.calbelio.vdownloader.media.local.common.data.video;

import com.calbelio.vdownloader.media.local.common.scan.MediaScanNotifier;
import com.calbelio.vdownloader.media.local.common.listener.MediaProvider;

public class MediaChangeRegistry extends MediaScanNotifier {
	MediaChangeRegistry(MediaProvider provider) {
		super(provider);
	}
}
