/*
 * Color button handler for the meme editor. The stored button's Integer tag becomes the activity's
 * colorIndex, and applyColorToItem then applies it; a button without a tag is ignored.
 */
package com.calbelio.vdownloader.meme;

import android.view.View;
import android.widget.ImageButton;

class TagButtonClickListener implements View.OnClickListener {

    final MemeEditActivity editActivity;

    final ImageButton button;

    TagButtonClickListener(MemeEditActivity editActivity, ImageButton button) {
        this.editActivity = editActivity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        Integer tag = (Integer) button.getTag();
        if (tag != null) {
            editActivity.colorIndex = tag;
            editActivity.applyColorToItem();
        }
    }
}
