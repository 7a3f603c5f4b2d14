package com.calbelio.vdownloader.media.local.common.model;

/**
 * Where a media file lives: the device's media (Local) or the private vault (Privacy).
 */
public enum MediaType {
	Local, Privacy
}
