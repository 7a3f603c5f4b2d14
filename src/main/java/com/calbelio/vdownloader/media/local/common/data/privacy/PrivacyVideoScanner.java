/*
 * Binds a MediaScanNotifier to a MediaProvider; its package-private constructor keeps creation
 * inside this package.
 */
package com.calbelio.vdownloader.media.local.common.data.privacy;

import com.calbelio.vdownloader.media.local.common.scan.MediaScanNotifier;
import com.calbelio.vdownloader.media.local.common.listener.MediaProvider;

public class PrivacyVideoScanner extends MediaScanNotifier {
	PrivacyVideoScanner(MediaProvider provider) {
		super(provider);
	}
}
