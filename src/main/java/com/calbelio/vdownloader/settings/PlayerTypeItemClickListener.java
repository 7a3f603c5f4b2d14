/*
 * Applies a player-type choice from a list dialog. The positions array maps each row to a string
 * resource id, whose text is appended to the page's prefix in the label and sent to analytics. The
 * dialog is then closed if it is still showing.
 */
package com.calbelio.vdownloader.settings;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.AppSettings;

class PlayerTypeItemClickListener implements AdapterView.OnItemClickListener {
    final int[] positions;
    final Dialog dialog;
    final SettingPage owner;

    PlayerTypeItemClickListener(SettingPage page, int[] positions, Dialog dialog) {
        super();
        this.owner = page;
        this.positions = positions;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.owner.videoPlayerText.setText(this.owner.prefixText +
                this.owner.resources.getString(this.positions[position]));
        // Stores the row index itself, not the resource id, under @ppt. Every choice also resets
        // M3U8Plyaer to 0.
        AppSettings.setInt("@ppt", position);
        AnalyticsManager.getInstance().track("player_type", "type",
                this.owner.resources.getString(this.positions[position]));
        AppSettings.setInt("M3U8Plyaer", 0);
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
