package com.calbelio.vdownloader.muticore.ui.subtitle.core;

/**
 * Shows the line for the current position, then comes back after SubtitleHelper.TICK ms.
 */
class SubtitleTicker implements Runnable {
    final SubtitleHelper helper;

    SubtitleTicker(SubtitleHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        helper.showAt(helper.callback.getPosition());
        helper.handler.postDelayed(this, SubtitleHelper.TICK);
    }
}
