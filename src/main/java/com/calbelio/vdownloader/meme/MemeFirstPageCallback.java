/*
 * Parses the first page of memes after a refresh and puts it into the fragment, stopping the
 * refresh spinner and hiding the footer bar before parsing. An empty item list clears the shown
 * memes and returns false, and a parse error just returns false.
 */
package com.calbelio.vdownloader.meme;

import android.view.View;

import com.calbelio.vdownloader.network.ApiRequest;

class MemeFirstPageCallback implements ApiRequest.ResponseValidator {
    final MemeFragment fragment;

    MemeFirstPageCallback(final MemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean validate(final String content) {
        try {
            if (fragment.refreshLayout != null) {
                fragment.refreshLayout.setRefreshing(false);
            }
            fragment.footerProgressBar.setVisibility(View.INVISIBLE);

            final MemeListResult memes = MemeListParser.parseMemeList(
                    content);
            if (memes.getItems() == null
                    || memes.getItems().isEmpty()) {
                fragment.clearMemes();
                return false;
            }

            fragment.memes.clear();
            fragment.adapter.updateItems(fragment.memes,
                    fragment.tabIndex);
            // The paging counter restarts so the next load-more asks for page 2.
            fragment.page = 2;
            fragment.memes = memes.getItems();
            fragment.showMemes(fragment.memes);

            // check hasMore
            if (memes.getItems().size() >= fragment.pageSize) {
                fragment.hasMore = true;
                return true;
            }
            fragment.hasMore = false;
            return true;
        } catch (final Exception e) {
            return false;
        }
    }
}
