/*
 * Keeps the listener list stored on a MediaProvider and sends change notices to it. Adds skip
 * listeners already present and removes skip absent ones. notifyListeners copies the list under
 * the registry lock, then calls each listener outside the lock, so a callback may add or remove
 * listeners without disturbing the loop.
 */
package com.calbelio.vdownloader.media.local.common.listener;

import android.content.Context;

import java.util.ArrayList;

public abstract class ListenerRegistry {

    protected MediaProvider provider;
    protected Context context;

    protected ListenerRegistry(MediaProvider provider) {
        this.provider   = provider;
        this.context    = provider.getContext();
    }

    public boolean addListener(ProviderListener listener) {
        if (provider.listeners.contains(listener))
            return false;
        synchronized (this) {
            provider.listeners.add(listener);
            return true;
        }
    }

    public boolean removeListener(ProviderListener listener) {
        if (!provider.listeners.contains(listener))
            return false;
        synchronized (this) {
            provider.listeners.remove(listener);
            return true;
        }
    }

    public void notifyListeners() {
        ArrayList<ProviderListener> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<ProviderListener>(provider.listeners);
        }
        for (ProviderListener listener : snapshot) {
            listener.onChanged();
        }
    }

}
