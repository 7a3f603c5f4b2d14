package com.calbelio.vdownloader.media.local.common.util;

import com.calbelio.vdownloader.media.local.common.model.MediaInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Joins media lists by file path: the scan results of several folders, a cached list with a fresh
 * one, and the previous scan with the next one (which decides the "new" flags).
 */
public class MediaScanner {

    /**
     * Reads the file path of one list entry.
     */
    public interface PathProvider<T> {
        String toPath(T item);
    }

    private static MediaScanner instance;

    public static synchronized MediaScanner getInstance() {
        if (instance == null) {
            instance = new MediaScanner();
        }
        return instance;
    }

    /**
     * Returns a new list with the entries of first followed by those of second. With
     * skipDuplicates, entries of second whose path is already in the result are left out. With
     * markNew, the added entries of second are flagged new. Null lists count as empty.
     */
    public <T> List<T> mergeResults(List<T> first, List<T> second, PathProvider<T> provider,
            boolean skipDuplicates, boolean markNew) {
        List<T> result = new ArrayList<T>();
        Set<String> paths = new HashSet<String>();
        if (first != null) {
            for (T item : first) {
                result.add(item);
                paths.add(keyOf(provider, item));
            }
        }
        if (second != null) {
            for (T item : second) {
                String key = keyOf(provider, item);
                if (skipDuplicates && paths.contains(key)) {
                    continue;
                }
                paths.add(key);
                if (markNew && item instanceof MediaInfo) {
                    ((MediaInfo) item).setIsNewMedia(true);
                }
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Takes a fresh scan over from the previous one: a file seen before keeps its "new" flag, a
     * file not seen before is flagged new. Without a previous list the fresh one is returned as it
     * is.
     */
    public <T> List<T> scanMedia(List<T> previous, List<T> fresh, PathProvider<T> provider) {
        if (previous == null || fresh == null) {
            return fresh;
        }
        Map<String, T> known = new HashMap<String, T>();
        for (T item : previous) {
            known.put(keyOf(provider, item), item);
        }
        for (T item : fresh) {
            if (!(item instanceof MediaInfo)) {
                continue;
            }
            T old = known.get(keyOf(provider, item));
            boolean isNew = old == null || (old instanceof MediaInfo && ((MediaInfo) old).isNewMedia());
            ((MediaInfo) item).setIsNewMedia(isNew);
        }
        return fresh;
    }

    private static <T> String keyOf(PathProvider<T> provider, T item) {
        String path = item == null ? null : provider.toPath(item);
        return path == null ? null : new File(path).getPath();
    }
}
