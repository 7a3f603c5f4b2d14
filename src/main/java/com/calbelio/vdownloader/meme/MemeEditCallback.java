package com.calbelio.vdownloader.meme;

import com.calbelio.vdownloader.overlay.StickerView;
import com.calbelio.vdownloader.overlay.TextSticker;

/**
 * Sticker view callback for the meme editor. A tap with no sticker hides the font panel, and a tap
 * on a sticker with non-empty text opens caption editing with that text; stickers with empty text
 * are ignored.
 */
class MemeEditCallback implements StickerView.StickerListener {

    final MemeEditActivity editActivity;

    MemeEditCallback(MemeEditActivity editActivity) {
        this.editActivity = editActivity;
    }

    @Override
    public void onStickerClick(TextSticker sticker) {
        if (sticker == null) {
            editActivity.setFontPanelVisible(false);
        } else {
            String text = sticker.getText();
            if (text != null && !text.equals("")) {
                editActivity.editCaption(text);
            }
        }
    }
}
