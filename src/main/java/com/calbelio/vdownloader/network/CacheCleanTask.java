/*
 * Runs FileCache.deleteExpired on the background thread that the FileCache constructor starts.
 */
package com.calbelio.vdownloader.network;

class CacheCleanTask implements Runnable {
	final FileCache cache;
	
	CacheCleanTask(FileCache cache) {
		this.cache = cache;
	}
	
	@Override
	public void run() {
		cache.deleteExpired();
	}
}
