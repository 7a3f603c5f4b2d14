/*
 * Callback that ListenerRegistry.notifyListeners runs whenever the provider's data changes.
 */
package com.calbelio.vdownloader.media.local.common.listener;

public interface ProviderListener {

    public void onChanged();

}
