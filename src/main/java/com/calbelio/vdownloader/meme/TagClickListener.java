/*
 * Single-choice toggle for the post screen's tag labels. Tapping a tag selects it, tapping another
 * moves the selection, and tapping the selected tag clears it. The activity's tagLabel and tagName
 * hold the current choice, which is styled blue while the other labels stay grey.
 */
package com.calbelio.vdownloader.meme;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.calbelio.vdownloader.R;

class TagClickListener implements View.OnClickListener {

    final MemePostActivity activity;

    TagClickListener(MemePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TextView clickedTag = (TextView) v;
        // TagListCallback stored the tag text under this key when it built the label.
        String tagText = (String) v.getTag(R.id.meme_edit_tag_item_id);
        if (activity.tagLabel == null) {
            activity.tagName = tagText;
            activity.tagLabel = clickedTag;
        } else {
            activity.tagLabel.setBackgroundResource(R.drawable.meme_edit_tag_nor);
            activity.tagLabel.setTextColor(Color.parseColor("#a2a2a2"));
            // When the selected label is tapped again, it stays grey and both fields are cleared.
            if (activity.tagLabel == clickedTag) {
                activity.tagName = null;
                activity.tagLabel = null;
                return;
            } else {
                activity.tagName = tagText;
                activity.tagLabel = clickedTag;
            }
        }
        activity.tagLabel.setBackgroundResource(R.drawable.meme_edit_tag_selected);
        activity.tagLabel.setTextColor(Color.parseColor("#6292e1"));
    }
}
