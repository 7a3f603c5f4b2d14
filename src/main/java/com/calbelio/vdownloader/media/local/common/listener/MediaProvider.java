/*
 * Ties a Context to one registry, component and worker, plus the listener list that
 * ListenerRegistry reads and changes directly. Subclasses must assign the registry, component and
 * worker themselves; until they do, the getters return null.
 */
package com.calbelio.vdownloader.media.local.common.listener;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class MediaProvider {

    protected Context context;

    protected ListenerRegistry registry;
    protected ProviderComponent component;
    protected ProviderWorker worker;

    protected List<ProviderListener> listeners = new ArrayList<>();

    public MediaProvider(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public ListenerRegistry getRegistry() {
        return registry;
    }

    public ProviderComponent getComponent() {
        return component;
    }

    public ProviderWorker getWorker() {
        return worker;
    }

}
