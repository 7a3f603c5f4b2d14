/*
 * Package-private MediaScanNotifier subclass bound to a MediaProvider; it adds no overrides.
 */
package com.calbelio.vdownloader.media.local.common.data.repository;

import com.calbelio.vdownloader.media.local.common.scan.MediaScanNotifier;
import com.calbelio.vdownloader.media.local.common.listener.MediaProvider;

public class MediaScanner extends MediaScanNotifier {
	MediaScanner(MediaProvider provider) {
		super(provider);
	}
}
