/*
 * Notified by DanmakuEngine when the keyboard closes and the saved player state was 3.
 */
package com.calbelio.vdownloader.newplayer.listeners.danmaku;

public interface DanmakuCallback {
    void onImeHidden();
}
