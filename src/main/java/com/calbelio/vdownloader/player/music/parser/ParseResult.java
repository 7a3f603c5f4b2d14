/*
 * Marker for parser results; callers cast it to Mp3Info.
 */
package com.calbelio.vdownloader.player.music.parser;

public interface ParseResult {
}
