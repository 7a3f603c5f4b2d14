/*
 * Hides the player's popup area on tap and opens the plugin download dialog from the controller's
 * activity.
 */
package com.calbelio.vdownloader.player;

import android.view.View;

import com.calbelio.vdownloader.player.plugin.ApolloInstaller;

class PopupClickListener implements View.OnClickListener {
    final PlayerController controller;

    PopupClickListener(PlayerController ctrl) {
        controller = ctrl;
    }

    @Override
    public void onClick(View view) {
        controller.popupLayout.setVisibility(View.INVISIBLE);
        ApolloInstaller.showDownloadDialog(controller.activity);
    }
}
