package com.calbelio.vdownloader.muticore.ui.subtitle.core;

import com.calbelio.vdownloader.muticore.playback.core.options.PlayerOptions;

/**
 * What a SubtitleHelper asks of the controls it shows subtitles for. Times are in ms.
 */
public interface SubtitleCallback {
    long getPosition();

    long getDuration2();

    /**
     * False while subtitles may not be shown, whatever the CC button says.
     */
    boolean isCcAvailable();

    PlayerOptions getSubtitleSource();

    /**
     * Called each time the shown line changes; time is the line's start, source the subtitle file.
     */
    void onSubtitleSet(String text, long time, String source);
}
