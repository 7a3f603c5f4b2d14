/*
 * Handles the server reply that lists meme tags for the post activity. On status "1" it shows the
 * tag area and fills the tag table with grey, equal-width labels, three per row. Each label is
 * wired to the activity's tag click listener and added to tagList. It returns true only when
 * tagList ends up non-empty; empty content, another status or a parse error give false.
 */
package com.calbelio.vdownloader.meme;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.network.ApiRequest;

import org.json.JSONArray;
import org.json.JSONObject;

class TagListCallback implements ApiRequest.ResponseValidator {

    final MemePostActivity activity;

    TagListCallback(MemePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean validate(String content) {
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject obj = new JSONObject(content);
                String status = obj.optString("status");
                if ("1".equals(status)) {
                    // Unlike the opt getters, getJSONArray throws when data is missing or not an
                    // array, and the catch turns that into false.
                    JSONArray tagArray = obj.getJSONArray("data");
                    if (tagArray != null && tagArray.length() > 0) {
                        activity.tagLayout.setVisibility(View.VISIBLE);
                        DisplayMetrics metrics = new DisplayMetrics();
                        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                        int leftPadding = activity.getResources().getDimensionPixelSize(R.dimen.meme_tag_padding_left);
                        int topPadding = activity.getResources().getDimensionPixelSize(R.dimen.meme_tag_padding_top);
                        // The label width is the screen width less ten left paddings, split three
                        // ways; with a 1080 px screen and 12 px padding, that is (1080 - 120) / 3
                        // = 320 px.
                        int width = (metrics.widthPixels - leftPadding * 10) / 3;
                        int height = activity.getResources().getDimensionPixelSize(R.dimen.meme_tag_height);
                        TableRow row = null;
                        for (int i = 0; i < tagArray.length(); i++) {
                            String tag = tagArray.optString(i);
                            // three tags per table row
                            if (i % 3 == 0) {
                                // Index 0 always starts a row, so row is set before the first
                                // addView.
                                row = new TableRow(activity);
                                activity.tagTable.addView(row);
                            }
                            TextView label = new TextView(activity);
                            TableRow.LayoutParams params = new TableRow.LayoutParams(width, height);
                            params.leftMargin = leftPadding;
                            params.rightMargin = leftPadding;
                            params.topMargin = topPadding;
                            label.setLayoutParams(params);
                            label.setText(tag);
                            label.setGravity(Gravity.CENTER);
                            label.setTextSize(13f);
                            label.setSingleLine(true);
                            // A single line with marquee ellipsizing keeps long tags from wrapping
                            // inside the fixed-size label.
                            label.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                            label.setBackgroundResource(R.drawable.meme_edit_tag_nor);
                            label.setTextColor(Color.parseColor("#a2a2a2"));
                            label.setTag(0);
                            // The keyed tag holds the text that TagClickListener reads; the plain
                            // tag 0 is stored separately.
                            label.setTag(R.id.meme_edit_tag_item_id, tag);
                            label.setOnClickListener(activity.tagClickListener);
                            row.addView(label);
                            // tagList is only appended to here, so a second reply adds to the
                            // earlier tags and the return check counts them too.
                            activity.tagList.add(tag);
                        }
                    }
                    return (activity.tagList != null && !activity.tagList.isEmpty());
                } else {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }
}
