/*
 * Lets a fragment end the history page's edit mode: running this action calls cancelEditMode on
 * that page.
 */
package com.calbelio.vdownloader.favhis;

import com.calbelio.vdownloader.utils.UiCallbacks;

class HistoryPageCallback implements UiCallbacks.Action {
    final HistoryPage page;

    HistoryPageCallback(HistoryPage page) {
        this.page = page;
    }

    @Override
    public void execute() {
        page.cancelEditMode();
    }
}
