/*
 * Turns each registry change into message 1 on the activity's refreshHandler, so refreshList runs
 * later through LocalVideoDetailHandler instead of inside the callback.
 */
package com.calbelio.vdownloader.media.local.localvideo;

import com.calbelio.vdownloader.media.local.common.listener.ProviderListener;

class LocalVideoDetailListener implements ProviderListener {
        final LocalVideoDetailActivity activity;

        LocalVideoDetailListener(LocalVideoDetailActivity a) {
            activity = a;
        }

        @Override
        public void onChanged() {
            if (activity.refreshHandler != null) {
                activity.refreshHandler.obtainMessage(1).sendToTarget();
            }
        }
    }
