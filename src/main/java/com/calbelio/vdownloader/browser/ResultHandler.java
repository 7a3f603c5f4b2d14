/*
 * Delivers finished length checks on the handler's thread by calling back into the task carried in
 * each message.
 */
package com.calbelio.vdownloader.browser;

import android.os.Handler;
import android.os.Message;

final class ResultHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        LengthChecker.LengthTask task = (LengthChecker.LengthTask) msg.obj;
        task.notifyListener();
    }
}
