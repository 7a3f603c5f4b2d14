/*
 * Handles the choice made in the photo-source dialog: it closes the dialog first, then starts
 * picking an existing photo for row 0 or taking a new one for any other row, logging an analytics
 * event for each.
 */
package com.calbelio.vdownloader.meme;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.MemeFileUtils;

class MemeChooseDialogListener implements AdapterView.OnItemClickListener {
    final MemeFragment fragment;
    final Dialog       dialog;

    MemeChooseDialogListener(final MemeFragment fragment, final Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,
                            final int position, final long id) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Only row 0 is tested, so every other position, not just row 1, leads to the camera path.
        if (position == 0) {
            MemeFileUtils.choosePhoto(fragment);
            AnalyticsManager.getInstance()
                    .track("meme_make", "type", "choose");
        } else {
            MemeFileUtils.takePhoto(fragment);
            AnalyticsManager.getInstance()
                    .track("meme_make", "type", "take");
        }
    }
}
