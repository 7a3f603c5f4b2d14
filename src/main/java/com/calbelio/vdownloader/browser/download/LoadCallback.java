/*
 * FilterRegistry calls this when a filter requested by findFilter becomes ready. It repeats
 * parseUrl on the dialog's current URL, unless the dialog has been released.
 */
package com.calbelio.vdownloader.browser.download;

import com.calbelio.vdownloader.browser.FilterRegistry;
import com.calbelio.vdownloader.browser.UrlFilter;

class LoadCallback implements FilterRegistry.FilterCallback {
    final WebGetVideoDialog dialog;
    LoadCallback(WebGetVideoDialog dlg) {
        dialog = dlg;
    }

    @Override
    public void onFilterReady(UrlFilter filter) {
        if (!dialog.isReleased()) {
            dialog.parseUrl(dialog.currentUrl);
        }
    }
}
