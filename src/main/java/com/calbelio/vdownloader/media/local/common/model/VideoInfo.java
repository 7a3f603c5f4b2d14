package com.calbelio.vdownloader.media.local.common.model;

/**
 * A video of the device's media.
 */
public class VideoInfo extends MediaInfo {

	private static final long serialVersionUID = 1L;
}
