/*
 * Holds a lazily created list of items for a provider and tells the provider's registry after each
 * change. addItem and removeItem change the list under the cache lock and notify after leaving it.
 * setItems swaps the whole list, then calls refresh, a hook that does nothing here, before
 * notifying. run does no work and returns false.
 */
package com.calbelio.vdownloader.media.local.common.listener.cache;

import com.calbelio.vdownloader.media.local.common.listener.MediaProvider;
import com.calbelio.vdownloader.media.local.common.listener.ProviderWorker;

import java.util.ArrayList;
import java.util.List;

public abstract class MediaListCache<V> extends ProviderWorker<Integer, V> {

    protected List<V> items;

    protected MediaListCache(MediaProvider provider) {
        super(provider);
    }

    @Override
    public boolean run() {
        return false;
    }

    public List<V> getItems() {
        return items;
    }

    public void setItems(List<V> items) {
        this.items = items;
        refresh();
        provider.getRegistry().notifyListeners();
    }

    public int size() {
        // A list that has not been created yet counts as empty, so size is 0 before the first add.
        return (items == null) ? 0 : items.size();
    }

    public boolean addItem(V item) {
        if (item == null)
            return false;

        boolean ret;
        synchronized (this) {
            if (items == null) {
                items = new ArrayList<>();
            }

            ret = items.add(item);
        }
        provider.getRegistry().notifyListeners();

        return ret;
    }

    public boolean removeItem(V item) {
        if (items == null || item == null)
            return false;

        boolean ret;
        synchronized (this) {
            ret = items.remove(item);
        }
        provider.getRegistry().notifyListeners();

        return ret;
    }

    public boolean refresh() {
        // Do nothing
        return false;
    }

}
