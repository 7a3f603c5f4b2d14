/*
 * Process-wide map from url key to a soft-referenced bitmap, so the VM may reclaim bitmaps under
 * memory pressure. ImageLoader2 reads it before starting a load and fills it after one.
 */
package com.calbelio.vdownloader.network;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class BitmapMemoryCache {
	private static BitmapMemoryCache instance = null;
	private Map<String, SoftReference<Bitmap>> cache;

	public static BitmapMemoryCache getInstance() {
		if (instance == null) {
			instance = new BitmapMemoryCache();
		}
		return instance;
	}
	
	private BitmapMemoryCache() {
		cache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
	}

	synchronized Bitmap get2(String url) {
		if (!cache.containsKey(url)) {
			return null;
		}
		SoftReference<Bitmap> bm = cache.get(url);
		// Null both when the key is absent and when the bitmap was reclaimed; the stale entry
		// stays in the map.
		return bm.get();
	}
	
	synchronized void put(String url, Bitmap bitmap) {
		cache.put(url, new SoftReference<Bitmap>(bitmap));
	}
}
