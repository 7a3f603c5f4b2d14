/*
 * Common contract for parsers; parse may return null when nothing could be read.
 */
package com.calbelio.vdownloader.player.music.parser;

public interface InfoParser {
    ParseResult parse();
}
