package com.calbelio.vdownloader.media.local.common.model;

/**
 * The cache file's class: MediaRepository writes and reads every repository's list (music, video
 * and private video) as this type.
 */
public class MusicScanCache extends MediaScanCache {

	private static final long serialVersionUID = 1L;
}
