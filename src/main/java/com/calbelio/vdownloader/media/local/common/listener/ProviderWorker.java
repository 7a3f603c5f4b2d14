/*
 * Base for a provider's background job, whose run reports success as a boolean; the constructor
 * takes its context from the provider it works for.
 */
package com.calbelio.vdownloader.media.local.common.listener;

import android.content.Context;

public abstract class ProviderWorker<K, V> {

    protected MediaProvider provider;
    protected Context context;

    protected ProviderWorker(MediaProvider provider) {
        this.provider = provider;
        this.context = provider.getContext();
    }

    public abstract boolean run();

}
