/*
 * Shows the player controller again, for its 3000 ms timeout, when the video list dialog closes.
 */
package com.calbelio.vdownloader.player;

import android.content.DialogInterface;

class PopupDismissListener implements DialogInterface.OnDismissListener {
    final PlayerController controller;

    PopupDismissListener(PlayerController ctrl) {
        controller = ctrl;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        controller.show5();
    }
}
