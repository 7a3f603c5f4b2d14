/*
 * Opens a MemeTagPage for the string tag on the clicked view and logs the click with that tag and
 * a position string kept under a second view tag.
 */
package com.calbelio.vdownloader.meme;

import android.view.View;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.utils.AnalyticsManager;

class TagClickListener2 implements View.OnClickListener {
    private final MemeFragment f;

    TagClickListener2(MemeFragment f) {
        this.f = f;
    }

    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();
        MemeTagPage page = new MemeTagPage(f.activity, tag);
        page.hideAndShowPrevious(true);

        AnalyticsManager.getInstance().track("meme_tagclick", "tag", tag, "pos", (String) v.getTag(R.id.meme_page_tag_item_id));
    }
}
