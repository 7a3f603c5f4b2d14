/*
 * Shared click listener for a page's buttons: clicks are dropped while the page view is animating,
 * otherwise forwarded with the clicked view's id.
 */
package com.calbelio.vdownloader;

import android.view.View;

class PageClickListener implements View.OnClickListener {
    final ClickablePage page;

    PageClickListener(ClickablePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        if (page.rootView.getAnimation() == null) {
            page.onButtonClick(view, view.getId());
        }
    }
}
