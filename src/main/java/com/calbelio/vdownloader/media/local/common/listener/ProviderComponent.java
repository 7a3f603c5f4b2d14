/*
 * Base for the parts of a provider that report their state through three abstract checks; the
 * constructor copies the provider's context, so the provider must be built first.
 */
package com.calbelio.vdownloader.media.local.common.listener;

import android.content.Context;

public abstract class ProviderComponent {

    public Context context;
    public MediaProvider provider;

    protected ProviderComponent(MediaProvider provider) {
        this.provider   = provider;
        this.context    = provider.getContext();
    }

    public abstract boolean isBusy();

    public abstract boolean isAvailable();
    public abstract boolean isValid();

}
