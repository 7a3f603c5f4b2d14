package com.calbelio.vdownloader.muticore.playback.core.options;

/**
 * The subtitle source a player hands to its controls: the file or URL, its format ("smi") and its
 * character set.
 */
public class PlayerOptions {
    public final String subtitleUrl;
    public final String subtitleFormat;
    public final String subtitleCharset;

    public PlayerOptions(String subtitleUrl, String subtitleFormat, String subtitleCharset) {
        this.subtitleUrl = subtitleUrl;
        this.subtitleFormat = subtitleFormat;
        this.subtitleCharset = subtitleCharset;
    }
}
