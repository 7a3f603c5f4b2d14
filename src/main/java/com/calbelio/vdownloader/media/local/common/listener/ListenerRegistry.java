package com.calbelio.vdownloader.media.local.common.listener;

import android.content.Context;

public abstract class ListenerRegistry {

    protected MediaProvider provider;
    protected Context context;

    protected ListenerRegistry(MediaProvider provider) {
        this.provider   = provider;
        this.context    = provider.getContext();
    }

    /**
     * A listener that is already registered is not added twice, and false is returned.
     */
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

    /**
     * Calls onChanged on the caller's thread, in registration order.
     */
    public void notifyListeners() {
        for (ProviderListener listener : provider.listeners) {
            listener.onChanged();
        }
    }

}
