/*
 * Click handler for the gift menu row that opens the stored menu's URL in a browser tab through
 * the owning fragment's activity.
 */
package com.calbelio.vdownloader.home;

import android.view.View;

class GiftClickListener implements View.OnClickListener {
    final MenuFragment owner;
    final Menu menu;

    GiftClickListener(MenuFragment menufragment, Menu menu2)
    {
        owner = menufragment;
        menu = menu2;
    }
    @Override
    public void onClick(View view)
    {
        owner.activity.openBrowserTab(menu.getUrl(), "menu", true, "menu", null);
    }
}
