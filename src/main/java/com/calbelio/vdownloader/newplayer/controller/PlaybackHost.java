/*
 * Four playback calls that VideoController forwards to its PlayerController.
 */
package com.calbelio.vdownloader.newplayer.controller;

public interface PlaybackHost {

    int getDuration();

    void seekTo(int pos);

    void playSource(String url, int offset);

    long getPosition();
}
