/*
 * Lets a fragment end the bookmark page's edit mode: running this action calls cancelEditMode on
 * that page.
 */
package com.calbelio.vdownloader.favhis;

import com.calbelio.vdownloader.utils.UiCallbacks;

class BookmarkPageCallback implements UiCallbacks.Action {
    final BookmarkPage page;

    BookmarkPageCallback(BookmarkPage page) {
        this.page = page;
    }

    @Override
    public void execute() {
        page.cancelEditMode();
    }
}
