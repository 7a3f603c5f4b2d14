package com.calbelio.vdownloader.media.local.common.model;

/**
 * A video moved into the private vault.
 */
public class PrivacyVideoInfo extends MediaInfo {

	private static final long serialVersionUID = 1L;
}
