/*
 * Refreshes the tag list from page 1 after a delete on a detail page, so the removed meme drops
 * out.
 */
package com.calbelio.vdownloader.meme;

class TagPageDeleteListener implements MemeDetailPage.MemeDeletedListener {
    final MemeTagPage page;
    TagPageDeleteListener(MemeTagPage page){
        this.page = page;
    }

        @Override
    public void onMemeDeleted() {
        page.loadMemes(1);
    }
}
