/*
 * Keeps decoded thumbnail bitmaps in memory for reuse, keyed by string. Both caches are static, so
 * every instance shares them, and only the first constructor call creates and sizes them. A lookup
 * tries the byte-bounded LRU cache first, then the access-ordered map of soft references, and
 * moves a live soft hit back into the LRU cache. Put writes only to the LRU cache.
 */
package com.calbelio.vdownloader.zapya;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;

public class BitmapCache {
    /**
     * Initial capacity handed to the soft map; SoftReferenceMap applies its own limit of 15
     * entries.
     */
    private static final int SOFT_CACHE_CAPACITY = 15;
    
    /**
     * Shared by all instances and bounded by total pixel bytes, as measured by
     * BitmapLruCache.sizeOf.
     */
    private static LruCache<String, Bitmap> lruCache;
    
    private static LinkedHashMap<String, SoftReference<Bitmap>> softCache;

    /**
     * Later instances reuse the caches built by the first one, whatever context they are given.
     */
    public BitmapCache(Context context) {
        if (lruCache == null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            int memClass = am.getMemoryClass();
            // a quarter of the app's memory class, in bytes
            int size = 1024 * 1024 * memClass / 4;
            // For example, a memory class of 64 gives 1024 * 1024 * 64 / 4 = 16,777,216 bytes.
            lruCache = new BitmapLruCache(this, size);
        }
        
        if (softCache == null) {
            softCache = new SoftReferenceMap(this,SOFT_CACHE_CAPACITY, 0.75f, true);
        }
    }
    
    /**
     * Returns null when neither cache holds a bitmap for the key that is still reachable and not
     * recycled.
     */
    public Bitmap get(String key) {
        Bitmap bitmap = null;
        SoftReference<Bitmap> resultRef = null;
        
        synchronized (lruCache) {
            bitmap = (Bitmap)lruCache.get(key);
            if (bitmap != null && !bitmap.isRecycled()) {
                // Removing the entry and putting it back marks it as the most recently used.
                lruCache.remove(key);
                lruCache.put(key, bitmap);
                return bitmap;
            }
        }
        
        synchronized (softCache) {
            resultRef = softCache.get(key);
            if (resultRef != null) {
                bitmap = (Bitmap)resultRef.get();
                if (bitmap != null && !bitmap.isRecycled()){
                    // promote back into the strong cache
                    lruCache.put(key, bitmap);
                    // Removing the soft entry after promotion keeps each key in only one of the
                    // two caches.
                    softCache.remove(key);
                    return bitmap;
                }else{
                    // Drops entries whose bitmap has been cleared or recycled, so later lookups
                    // skip them.
                    softCache.remove(key);
                }
            }
        }
        
        return null;
    }
    
    /**
     * Null bitmaps are ignored, and a second put with the same key replaces the earlier bitmap.
     */
    public void put(String key, Bitmap bitmap) {
        if(bitmap != null) {
            synchronized (lruCache) {
                lruCache.put(key, bitmap);
            }
        }
    }
}
