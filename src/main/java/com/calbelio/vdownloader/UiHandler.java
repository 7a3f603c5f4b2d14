/*
 * Handler that, for any message it receives, refreshes the log page's text view with the current
 * LogBuffer dump.
 */
package com.calbelio.vdownloader;

import android.os.Handler;
import android.os.Message;

class UiHandler extends Handler
{
    final LogPage lPage;

    UiHandler(LogPage logpage)
    {
        lPage = logpage;
    }

    @Override
    public void handleMessage(Message message)
    {
        lPage.logView.setText(LogBuffer.dump());
    }

}
