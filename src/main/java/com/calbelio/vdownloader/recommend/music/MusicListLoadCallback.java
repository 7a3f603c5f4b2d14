/*
 * Checks the response for one page of the music list. It parses the body with MusicJsonParser,
 * appends the cards to MusicListPage and returns whether any came back. In silent mode, used for
 * load-more pages, it skips the loading view, the toasts and the total-count update.
 */
package com.calbelio.vdownloader.recommend.music;

import android.widget.Toast;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.network.ApiRequest;

class MusicListLoadCallback implements ApiRequest.ResponseValidator {
    final MusicListPage page;
    final boolean silent;

    MusicListLoadCallback(MusicListPage musicListPage, boolean silent) {
        this.page = musicListPage;
        this.silent = silent;
    }

    @Override
    public boolean validate(String response) {
        if (!this.silent) {
            this.page.loadingView.setVisibility(8);
        }
        try {
            CardPage cardPage = MusicJsonParser.parseCardPage(response);
            // An empty visible load tells the user to reselect, while an empty load-more page
            // fails quietly.
            if (cardPage.getCards() == null || cardPage.getCards().isEmpty()) {
                if (this.silent) {
                    return false;
                }
                Toast.makeText(this.page.context, "No Results. Please Reselect.", 0).show();
                return false;
            }
            if (!this.silent) {
                // totalCount is taken only from non-silent loads, so it holds the total reported
                // with the first page.
                this.page.totalCount = cardPage.getTotal();
            }
            this.page.appendItems(cardPage.getCards());
            return true;
        } catch (Exception e) {
            if (!this.silent) {
                Toast.makeText(this.page.context, R.string.network_error, 0).show();
            }
            e.printStackTrace();
            return false;
        }
    }
}
