/*
 * Reloads the fragment's meme list when a meme detail page reports that its meme was deleted.
 */
package com.calbelio.vdownloader.meme;

class MemeFragmentCallback implements MemeDetailPage.MemeDeletedListener {
    final MemeFragment fragment;

    MemeFragmentCallback(final MemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMemeDeleted() {
        fragment.refreshMemes();
    }
}
