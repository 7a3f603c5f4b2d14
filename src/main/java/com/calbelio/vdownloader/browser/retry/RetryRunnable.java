/*
 * Delayed task that releases the owner's loader and clears the field, doing nothing when the
 * loader is already null.
 */
package com.calbelio.vdownloader.browser.retry;

class RetryRunnable implements Runnable {
    final RetryUrlBrowser owner;
    RetryRunnable(RetryUrlBrowser owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if(owner.loader != null){
            owner.loader.release();
            owner.loader = null;
        }
    }
}
