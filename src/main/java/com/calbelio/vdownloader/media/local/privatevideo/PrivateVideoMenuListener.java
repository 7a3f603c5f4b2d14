/*
 * Applies a choice from the action menu to the private video currently selected in the activity.
 * Only the export entry does anything, by calling exportSelected.
 */
package com.calbelio.vdownloader.media.local.privatevideo;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.media.local.common.ui.popup.ActionMenuPopup;

class PrivateVideoMenuListener implements ActionMenuPopup.ActionMenuListener {
    final PrivateVideoActivity activity;
    
    PrivateVideoMenuListener(PrivateVideoActivity privateVideoActivity) {
        activity = privateVideoActivity;
    }
    
    @Override
    public void onMenuItemClick(int menuId) {
        // Positions past the end of exportTitles are ignored. Nothing happens without a selection.
        if (menuId <= activity.exportTitles.length - 1) {
            if (activity.selectedInfo == null) {
                return;
            }
            
            // The switch keys on the string resource stored at that position, so the menu order
            // can change without touching this code.
            switch (activity.exportTitles[menuId]) {
                case R.string.media_local_private_video_menu_export:
                    activity.exportSelected();
                    break;
                default:
                    break;
            }
            
            // The selection is cleared after every in-range choice, even one that matched no case,
            // so each choice acts on one selection at most.
            activity.selectedInfo = null;
        }
    }
}
