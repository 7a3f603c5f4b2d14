package com.calbelio.vdownloader.ninegame;

import android.widget.Toast;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.network.ApiRequest;

/**
 * Parses the detail API JSON response and populates the detail page.
 * Shows a toast if the network request failed.
 */
class NineGameDetailCallback implements ApiRequest.ResponseValidator {
    final NineGameDetailPage page;

    NineGameDetailCallback(NineGameDetailPage page) {
        this.page = page;
    }

    @Override
    public boolean validate(String json) {
        // Hidden first, so the spinner goes away on success and on failure alike.
        this.page.loadingView.setVisibility(8);

        try {
            this.page.detail = GameApi.parseGameDetail(json);
            if (this.page.detail != null) {
                this.page.showDetail();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached both when parsing returns null and when it throws. Returning false reports the
        // response as invalid.
        Toast.makeText(this.page.context, R.string.network_error, 0).show();
        return false;
    }
}
