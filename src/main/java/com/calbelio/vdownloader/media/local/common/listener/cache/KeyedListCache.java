/*
 * A list cache whose items each map through keyOf to a file path string, used to find, add and
 * remove items by that key. addByKey builds an item with loadItem, and removeByKey looks one up
 * with findByKey. Both call refresh and notify the provider's registry after a change. getItems
 * also drops entries whose file is gone before returning the list.
 */
package com.calbelio.vdownloader.media.local.common.listener.cache;

import com.calbelio.vdownloader.media.local.common.listener.MediaProvider;

import java.io.File;
import java.util.List;

public abstract class KeyedListCache<V> extends MediaListCache<V> {

    protected KeyedListCache(MediaProvider provider) {
        super(provider);
    }

    public abstract String keyOf(V item);

    // Drops entries whose file no longer exists.
    @Override
    public List<V> getItems() {
        List<V> items = super.getItems();
        if (items == null)
            return null;

        // Walks by index because removeItem shrinks the same list being read. Stepping i back
        // after a removal keeps the next item from being skipped: removing index 2 of 5 shifts the
        // old index 3 down to 2, and the next pass reads it.
        for (int i = 0; i < items.size(); i++) {
            V item = items.get(i);

            File file = new File(keyOf(item));
            if (!file.exists()) {
                removeItem(item);
                i--;
            }
        }

        return items;
    }

    public V findByKey(String key) {
        if (key == null)
            return null;

        try {
            for (V item : items) {
                if (keyOf(item).equals(key))
                    return item;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public boolean containsKey(String key) {
        if (items == null)
            return false;

        try {
            for (V item : items) {
                if (keyOf(item).equals(key))
                    return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public abstract V loadItem(String key);

    /**
     * Returns false for a key already present or one that loadItem cannot build. Once an item is
     * loaded the result is true, and refresh plus a notice follow only when addItem accepts the
     * item.
     */
    public boolean addByKey(String key) {
        try {
            if (containsKey(key))
                return false;

            V item = loadItem(key);
            if (item == null)
                return false;

            if (addItem(item)) {
                refresh();
                provider.getRegistry().notifyListeners();
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public boolean removeByKey(String key) {
        try {
            if (!containsKey(key))
                return false;

            V item = findByKey(key);
            if (item == null)
                return false;

            if (removeItem(item)) {
                refresh();
                provider.getRegistry().notifyListeners();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

}
