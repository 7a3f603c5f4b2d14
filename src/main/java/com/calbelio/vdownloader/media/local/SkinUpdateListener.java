/*
 * Reloads skin-dependent background and icon ids into the fragment's grid adapter and redraws it.
 * Does nothing when the change arrives before initData has created the adapter.
 */
package com.calbelio.vdownloader.media.local;

import com.calbelio.vdownloader.skin.SkinManager;

class SkinUpdateListener implements SkinManager.SkinChangeListener {
    final LocalMediaFragment owner;

    SkinUpdateListener(LocalMediaFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onSkinChanged() {
        if(null != owner.moduleAdapter){
            owner.moduleAdapter.loadSkinValues();
            owner.moduleAdapter.notifyDataSetChanged();
        }
    }

}
