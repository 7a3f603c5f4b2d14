/*
 * Posts message 1 to the fragment's refreshHandler on each registry change, so
 * LocalVideoFragmentHandler refreshes the adapter later on its own thread.
 */
package com.calbelio.vdownloader.media.local.localvideo;

import com.calbelio.vdownloader.media.local.common.listener.ProviderListener;

class LocalVideoFragmentListener implements ProviderListener {

    final LocalVideoBaseFragment fragment;

    LocalVideoFragmentListener(LocalVideoBaseFragment f) {
        fragment = f;
    }

    @Override
    public void onChanged() {
        if (fragment.refreshHandler != null) {
            fragment.refreshHandler.obtainMessage(1).sendToTarget();
        }
    }
}
