/*
 * Passes each per-song download callback from MusicSongAdapter straight to
 * MusicDetailPage.downloadSong.
 */
package com.calbelio.vdownloader.recommend.music;

class SongSelectListener implements MusicSongAdapter.OnSongDownloadListener {
    final MusicDetailPage page;

    SongSelectListener(MusicDetailPage musicDetailPage) {
        this.page = musicDetailPage;
    }

    @Override
    public void onDownload(MusicSong song) {
        this.page.downloadSong(song);
    }
}
