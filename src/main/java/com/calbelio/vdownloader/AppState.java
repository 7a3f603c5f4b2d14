package com.calbelio.vdownloader;

/**
 * Process-wide state shared between screens.
 */
public class AppState {
    /**
     * The stream session in progress, or null when there is none. While it is set,
     * AnalyticsGetVideoDialog parses a page again instead of reusing its last result.
     */
    public static Object streamSession;
}
