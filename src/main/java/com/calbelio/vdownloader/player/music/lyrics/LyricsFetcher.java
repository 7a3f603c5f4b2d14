/*
 * Looks up the song's audio metadata on a worker thread and passes it to the panel's lyrics
 * search. Cached Mp3Info for the song name is used first. Otherwise the file at the panel's url is
 * parsed and the result cached, with each parse outcome reported to analytics.
 */
package com.calbelio.vdownloader.player.music.lyrics;

import com.calbelio.vdownloader.player.music.parser.Mp3Info;
import com.calbelio.vdownloader.player.music.parser.Mp3FileParser;
import com.calbelio.vdownloader.utils.AnalyticsManager;

class LyricsFetcher implements Runnable {
    final LyricsPanel owner;

    LyricsFetcher(LyricsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The cache is keyed by songName, so parsing runs only on a miss.
        Mp3Info mp3Info = LrcCache.loadMp3Info( owner.songName);
        if (mp3Info != null) {
            owner.searchLyrics(mp3Info.musicMd5, mp3Info.title, mp3Info.artist);
        } else {
            AnalyticsManager.getInstance().track( "music_player","action","mp3_parser","songName", owner.songName);
            Mp3FileParser parser = new Mp3FileParser(owner.context,  owner.url);
            mp3Info = (Mp3Info) parser.parse();
            if (mp3Info != null) {
                owner.searchLyrics(mp3Info.musicMd5, mp3Info.title, mp3Info.artist);
                LrcCache.saveMp3Info(owner.songName, mp3Info);
                AnalyticsManager.getInstance().track( "music_player","action","mp3_parser_succ","songName", owner.songName);
            } else {
                // The search still runs without md5, title or artist when parsing yields nothing.
                owner.searchLyrics("", "", "");
                AnalyticsManager.getInstance().track( "music_player","action","mp3_parser_fail","songName", owner.songName);
            }
        }
    }
}
