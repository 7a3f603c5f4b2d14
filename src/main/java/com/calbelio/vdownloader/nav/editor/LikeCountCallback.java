/*
 * Applies the url_get_site reply to one list row. On status "1" it copies data.like_num into the
 * row's likes text when not empty, and shows or hides the new badge from data.is_new.
 */
package com.calbelio.vdownloader.nav.editor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbelio.vdownloader.network.ApiRequest;

import org.json.JSONObject;

class LikeCountCallback implements ApiRequest.ResponseValidator {

    final TextView likesView;
    final ImageView newBadgeView;
    final EditListAdapter adapter;

    LikeCountCallback(EditListAdapter adapter, TextView likesView, ImageView newBadgeView) {
        this.adapter = adapter;
        this.likesView = likesView;
        this.newBadgeView = newBadgeView;
    }

    @Override
    public boolean validate(String response) {
        // Stays false unless a status "1" reply was applied; null or empty responses, other
        // statuses and any exception all return false.
        boolean result = false;

        try {
            if (response != null && !response.equals("")) {
                JSONObject json = new JSONObject(response);
                String status = json.optString("status");
                if ("1".equals(status)) {
                    JSONObject data = json.optJSONObject("data");
                    // A reply without a "data" object makes this line throw, and the catch below
                    // turns that into false with the views untouched.
                    String likeCount = data.optString("like_num");
                    if (!likeCount.equals("")) {
                        likesView.setText(likeCount + " Likes");
                    }

                    String isNew = data.optString("is_new");
                    if (isNew.equals("1")) {
                        newBadgeView.setVisibility(View.VISIBLE);
                    } else {
                        newBadgeView.setVisibility(View.GONE);
                    }

                    result = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
