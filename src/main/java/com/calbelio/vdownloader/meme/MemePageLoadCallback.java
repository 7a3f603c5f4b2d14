/*
 * Handles a meme list page for either the initial load or a load-more request, chosen by loadMore.
 * It hides the matching progress indicator, parses the content, replaces or extends
 * fragment.memes, advances the page counter and sets hasMore from the page size.
 */
package com.calbelio.vdownloader.meme;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.network.ApiRequest;

class MemePageLoadCallback implements ApiRequest.ResponseValidator {
    final MemeFragment fragment;
    final boolean      loadMore;

    MemePageLoadCallback(final MemeFragment fragment, final boolean loadMore) {
        this.fragment = fragment;
        this.loadMore = loadMore;
    }

    @Override
    public boolean validate(final String content) {
        try {
            // The initial load hides the full loading view; load-more only hides the footer bar.
            if (!loadMore) {
                fragment.loadingView.setVisibility(View.GONE);
            } else {
                fragment.footerProgressBar.setVisibility(View.INVISIBLE);
            }
            MemeListResult memes = null;
            if (!TextUtils.isEmpty(content)) {
                memes = MemeListParser.parseMemeList(content);
            }
            if (memes == null || memes.getItems() == null
                    || memes.getItems().isEmpty()) {
                // Memes are cleared only for an initial load with nothing already shown, so an
                // empty load-more reply keeps the current list.
                if (!loadMore && (fragment.memes == null
                        || fragment.memes.isEmpty())) {
                    fragment.clearMemes();
                }
                return false;
            }
            // The counter moves only after a non-empty page, so an empty reply leaves it
            // unchanged.
            ++fragment.page;
            if (loadMore == false) {
                fragment.memes = memes.getItems();
            } else {
                fragment.memes.addAll(memes.getItems());
            }
            fragment.showMemes(fragment.memes);

            // check hasMore
            if (memes.getItems().size() >= fragment.pageSize) {
                fragment.hasMore = true;
                return true;
            }
            fragment.hasMore = false;
            return true;
        } catch (final Exception e) {
            Toast.makeText(fragment.activity, R.string.network_error,
                    Toast.LENGTH_SHORT).show();

            if (!loadMore && (fragment.memes == null
                    || fragment.memes.isEmpty())) {
                fragment.clearMemes();
            }
            return false;
        }
    }
}
