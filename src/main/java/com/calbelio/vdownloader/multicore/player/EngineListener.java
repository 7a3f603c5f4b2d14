package com.calbelio.vdownloader.multicore.player;

import com.calbelio.vdownloader.multicore.player.engine.Player;

/**
 * Hands the engine's events to the MediaPlayerCore that owns it.
 */
class EngineListener implements Player.PreparedListener, Player.CompletionListener,
        Player.BufferingListener, Player.ErrorListener, Player.InfoListener, Player.VideoSizeListener {
    final MediaPlayerCore player;

    EngineListener(MediaPlayerCore player) {
        this.player = player;
    }

    @Override
    public void onPrepared(Player mp) {
        player.onEnginePrepared();
    }

    @Override
    public void onCompletion(Player mp) {
        player.onEngineCompletion();
    }

    @Override
    public void onBufferingUpdate(Player mp, int percent) {
        player.onEngineBuffering(percent);
    }

    @Override
    public boolean onError(Player mp, int what, int extra) {
        return player.onEngineError(what, extra);
    }

    @Override
    public boolean onInfo(Player mp, int what, int extra) {
        player.onEngineInfo(what);
        return false;
    }

    @Override
    public void onVideoSizeChanged(Player mp, int width, int height) {
        player.onEngineVideoSize(width, height);
    }
}
