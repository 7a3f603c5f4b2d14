/*
 * Runs the refresh for LocalVideoDetailActivity: message 1, posted by LocalVideoDetailListener,
 * calls refreshList on the thread whose looper the handler was built on, and other codes are
 * ignored.
 */
package com.calbelio.vdownloader.media.local.localvideo;

import android.os.Handler;
import android.os.Message;

class LocalVideoDetailHandler extends Handler {

        final LocalVideoDetailActivity activity;

        LocalVideoDetailHandler(LocalVideoDetailActivity a) {
            activity = a;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    activity.refreshList();
                    break;
                default:
                    break;
            }
        }
    }
