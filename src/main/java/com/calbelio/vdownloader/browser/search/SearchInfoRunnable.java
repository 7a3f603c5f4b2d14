/*
 * Runnable posted by postSearchInfo that passes search text to the loader's cacheAndNotify,
 * skipping it when the loader is gone by run time.
 */
package com.calbelio.vdownloader.browser.search;

class SearchInfoRunnable implements Runnable {
    final GetVideoDialogBase outer;
    final String info;

    SearchInfoRunnable(GetVideoDialogBase outer, String info) {
        this.outer = outer;
        this.info = info;
    }

    @Override
    public void run() {
        if (outer.searchLoader != null) {
            outer.searchLoader.cacheAndNotify(info);
        }
    }
}
