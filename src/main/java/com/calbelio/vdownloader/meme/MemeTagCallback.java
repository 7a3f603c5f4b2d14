/*
 * Builds the fragment's tag area from a JSON reply holding a "status" field and a "data" array of
 * names, making one TextView per name and grouping them three to a horizontal row. It shows
 * tagLayout and tagDivider, sizes each tag from dimension resources, styles the first six tags by
 * their position and hands clicks to the fragment's shared tagClickListener. It returns true only
 * when the status is "1" and the array is non-empty; any other reply, or any exception, returns
 * false.
 */
package com.calbelio.vdownloader.meme;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.network.ApiRequest;

import org.json.JSONArray;
import org.json.JSONObject;

class MemeTagCallback implements ApiRequest.ResponseValidator {
    final MemeFragment fragment;

    MemeTagCallback(final MemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean validate(final String content) {

        // A null or empty body is rejected before JSON parsing.
        if (TextUtils.isEmpty(content)) {
            return false;
        }

        try {
            final JSONObject jObj = new JSONObject(content);

            // optString turns a numeric status 1 into "1" as well, so either form passes; a
            // missing status gives an empty string and fails.
            if ("1".equals(jObj.optString("status"))) {
                // getJSONArray throws when data is missing or not an array, and the catch below
                // turns that into false.
                final JSONArray array = jObj.getJSONArray("data");

                if (array != null && array.length() > 0) {

                    fragment.tagLayout.setVisibility(View.VISIBLE);
                    fragment.tagDivider.setVisibility(View.VISIBLE);

                    final DisplayMetrics metrics = new DisplayMetrics();
                    fragment.getActivity().getWindowManager()
                            .getDefaultDisplay().getMetrics(metrics);
                    // Margins, paddings and height are read in pixels once, before the loop, and
                    // reused for every tag.
                    final int leftMargin = (int) fragment
                            .getResources().getDimensionPixelSize(
                                    R.dimen.meme_tag_page_margin_left);
                    final int hpadding = (int) fragment
                            .getResources()
                            .getDimensionPixelSize(
                                    R.dimen.meme_tag_page_padding_left);
                    final int vpadding = (int) fragment
                            .getResources().getDimensionPixelSize(
                                    R.dimen.meme_tag_page_padding_top);
                    final int viewHeigth = (int) fragment
                            .getResources().getDimensionPixelSize(
                                    R.dimen.meme_tag_height);

                    // Created at i = 0 before first use, so it is never null when a tag view is
                    // added.
                    LinearLayout tagRow = null;

                    for (int i = 0; i < array.length(); i++) {
                        final String tagName = array.optString(i);

                        // three tags per row
                        if (i % 3 == 0) {
                            tagRow = new LinearLayout(
                                    fragment.getActivity());
                            tagRow.setOrientation(LinearLayout.HORIZONTAL);
                            tagRow.setGravity(Gravity.CENTER_HORIZONTAL);
                            fragment.tagLayout.addView(tagRow);
                        }

                        final TextView tagView = new TextView(
                                fragment.getActivity());
                        // TableRow.LayoutParams extends LinearLayout.LayoutParams, so these
                        // margins take effect inside the LinearLayout row; both side margins use
                        // the left-margin size, and the top-padding size becomes the top margin.
                        final TableRow.LayoutParams lp = new TableRow.LayoutParams(
                                TableRow.LayoutParams.WRAP_CONTENT, viewHeigth);
                        lp.leftMargin = leftMargin;
                        lp.rightMargin = leftMargin;
                        lp.topMargin = vpadding;
                        tagView.setLayoutParams(lp);
                        // Padding is horizontal only; the height is fixed by viewHeigth.
                        tagView.setPadding(hpadding, 0, hpadding, 0);
                        tagView.setText(tagName);
                        tagView.setGravity(Gravity.CENTER);
                        tagView.setTextSize(14.0f);
                        tagView.setSingleLine(true);
                        // Keeps a long name on one line, truncated with marquee.
                        tagView.setEllipsize(TextUtils.TruncateAt.MARQUEE);

                        // Styling goes by absolute index, not by column: 0 and 5 get the first
                        // style, 1 and 3 the second, 2 and 4 the third; from index 6 on no
                        // background or colour is set, so those tags keep the TextView defaults.
                        switch (i) {
                        case 0:
                            tagView.setBackgroundResource(R.drawable.meme_tag_1);
                            tagView.setTextColor(Color.parseColor("#14b685"));
                            break;

                        case 1:
                            tagView.setBackgroundResource(R.drawable.meme_tag_2);
                            tagView.setTextColor(Color.parseColor("#e29e1f"));
                            break;

                        case 2:
                            tagView.setBackgroundResource(R.drawable.meme_tag_3);
                            tagView.setTextColor(Color.parseColor("#5687ed"));
                            break;

                        case 3:
                            tagView.setBackgroundResource(R.drawable.meme_tag_2);
                            tagView.setTextColor(Color.parseColor("#e29e1f"));
                            break;

                        case 4:
                            tagView.setBackgroundResource(R.drawable.meme_tag_3);
                            tagView.setTextColor(Color.parseColor("#5687ed"));
                            break;

                        case 5:
                            tagView.setBackgroundResource(R.drawable.meme_tag_1);
                            tagView.setTextColor(Color.parseColor("#14b685"));
                            break;

                        default:
                            break;
                        }

                        // The keyed tag holds "tag_" plus the index, e.g. "tag_4", and the plain
                        // tag holds the name, so both are readable from the clicked view.
                        tagView.setTag(R.id.meme_page_tag_item_id,
                                "tag_" + i);
                        tagView.setTag(tagName);

                        // All tag views share the fragment's one listener; the tags set above are
                        // what set one view apart from another.
                        tagView.setOnClickListener(fragment.tagClickListener);

                        tagRow.addView(tagView);

                    }

                    return true;
                }

            }
        } catch (final Exception e) {
            // The error is printed and control falls through to return false.
            e.printStackTrace();
        }

        return false;
    }
}
