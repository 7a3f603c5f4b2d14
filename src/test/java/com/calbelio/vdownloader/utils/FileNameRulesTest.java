package com.calbelio.vdownloader.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FileNameRulesTest {
    @Test
    public void titlesDropOnlyTheLastExtension() {
        assertEquals("a.b", FileNameUtils.getTitle("a.b.mp4"));
        assertEquals("noext", FileNameUtils.getTitle("noext"));
        assertEquals(".nomedia", FileNameUtils.getTitle(".nomedia"));
        // ExternalIntentHandler builds the ".vid" sibling of a "Click Me to Play" file from it
        assertEquals("Song", (FileNameUtils.getTitle("Click Me to Play Song.mp4")).replace("Click Me to Play ", ""));
    }

    @Test
    public void downloadNamesAndFormats() {
        assertEquals("a_b_c_ d.mp4", FormatUtils.sanitizeFileName(" a/b:c? d.mp4 "));
        assertEquals("x_y", FormatUtils.sanitizeFileName("x\ny"));
        assertEquals("flv", FormatUtils.normalizeFormat("video/x-flv"));
        assertEquals("3gp", FormatUtils.normalizeFormat("3GPP"));
        assertEquals("mp4", FormatUtils.normalizeFormat("mp4"));
    }
}
