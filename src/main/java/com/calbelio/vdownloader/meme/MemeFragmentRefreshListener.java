/*
 * Reapplies the tab background and then the tab colours on the fragment each time the skin
 * changes.
 */
package com.calbelio.vdownloader.meme;

import com.calbelio.vdownloader.skin.SkinManager;

class MemeFragmentRefreshListener implements SkinManager.SkinChangeListener {
    final MemeFragment fragment;

    MemeFragmentRefreshListener(final MemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSkinChanged() {
        fragment.applyTabBackground();
        fragment.updateTabColors();
    }
}
