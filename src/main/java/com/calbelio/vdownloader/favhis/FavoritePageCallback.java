/*
 * Lets a fragment end the favorites page's edit mode: running this action calls cancelEditMode on
 * that page.
 */
package com.calbelio.vdownloader.favhis;

import com.calbelio.vdownloader.utils.UiCallbacks;

class FavoritePageCallback implements UiCallbacks.Action {
    final FavoritePage page;

    FavoritePageCallback(FavoritePage page) {
        this.page = page;
    }

    @Override
    public void execute() {
        page.cancelEditMode();
    }
}
