/*
 * Posted after a page's slide-out ends; removes that page's view from the activity container.
 */
package com.calbelio.vdownloader;

class HidePageRunnable implements Runnable {
    final PageAnimationListener listener;

    HidePageRunnable(PageAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.page.detachFromContainer();
    }
}
