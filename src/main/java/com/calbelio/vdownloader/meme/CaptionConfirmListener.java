/*
 * Click handler for the caption dialog's confirm button. It takes the trimmed text from the input
 * field, writes it into the sticker view's active sticker, redraws the view and closes the dialog.
 * Empty input shows a toast and leaves the dialog open, so the user can type again.
 */
package com.calbelio.vdownloader.meme;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.calbelio.vdownloader.overlay.StickerItem;
import com.calbelio.vdownloader.overlay.TextSticker;

class CaptionConfirmListener implements View.OnClickListener {

    final MemeEditActivity editActivity;

    final EditText input;

    final Dialog dialog;

    CaptionConfirmListener(MemeEditActivity editActivity, EditText input, Dialog dialog) {
        this.editActivity = editActivity;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Trimming first means input made only of spaces counts as empty.
        String text = input.getEditableText().toString().trim();
        if (text == null || text.equals("")) {
            Toast.makeText(editActivity, "Can't be empty!", Toast.LENGTH_LONG).show();
        } else {
            StickerItem stickerItem = editActivity.stickerView.getActiveSticker();
            if (stickerItem != null) {
                // The active sticker must be a TextSticker, since any other StickerItem would fail
                // this cast.
                TextSticker sticker = (TextSticker) stickerItem;
                sticker.setText(text);
                sticker.update();
                editActivity.stickerView.redraw();
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
