/*
 * Keeps soft references to bitmaps in access order, capped at 15 entries. After each insert, the
 * least recently accessed entry is dropped once the size passes 15. It also keeps a reference to
 * its owning BitmapCache.
 */
package com.calbelio.vdownloader.zapya;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

class SoftReferenceMap extends LinkedHashMap<String, SoftReference<Bitmap>> {

	private static final long serialVersionUID = -4664460147062108822L;
	
	final BitmapCache cache;

    SoftReferenceMap(BitmapCache owner, int initialCapacity, float loadFactor,
            boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
        this.cache = owner;
    }

    @Override
    protected boolean removeEldestEntry(
            Map.Entry<String, SoftReference<Bitmap>> eldest) {
        // For example, a 16th distinct key makes size() 16, which is more than 15, so the eldest
        // entry goes and 15 remain.
        return size() > 15;
    }
}
