package com.calbelio.vdownloader.nineapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** The app store's replies as AppApi reads them. */
@RunWith(RobolectricTestRunner.class)
public class AppApiTest {

    public static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * The detail fills every field the page shows; a search without a match gives no apps but the
     * most installed ones as special apps; an unknown app or another code gives nothing.
     */
    @Test
    public void repliesFillWhatTheParserReadsAndFailuresGiveNothing() throws Exception {
        AppDetail d = AppApi.parseAppDetail(get(String.format(AppApi.appUrlTemplate, "com.example.notes")));
        assertEquals("com.example.notes", d.getPackageName());
        assertEquals("Quick Notes", d.getName());
        assertEquals(9, d.getRating());
        assertEquals("12800", d.getRatingCount());
        assertEquals("4.1M | 3.2.1 | 2023-12-29", d.getSize() + " | " + d.getVersion() + " | " + d.getUpdateDate());
        assertEquals(3, d.getScreenshotThumbUrls().split(";").length);
        assertEquals(3, d.getScreenshotUrls().split(";").length);
        assertEquals("Faster sync.", d.getWhatsNew());
        assertEquals("Productivity", d.getCategory());
        assertTrue(d.getIconUrl().endsWith("/media/img/app_com.example.notes.png"));
        assertTrue(d.getDescription().length() > 0 && d.getRequirement().length() > 0);

        AppListResult none = AppApi.parseAppList(get(String.format(AppApi.searchUrlTemplate, "zzz") + "?p=1"));
        assertTrue(none.getApps().isEmpty());
        assertEquals("Cricket Star", none.getSpecialApps().get(0).getTitle());
        AppListResult found = AppApi.parseAppList(get(String.format(AppApi.searchUrlTemplate, "Radio") + "?p=1"));
        assertEquals(1, found.getTotal());
        assertNull(found.getSpecialApps());

        assertNull(AppApi.parseAppDetail(get(String.format(AppApi.appUrlTemplate, "com.example.none"))));
        assertNull(AppApi.parseAppList("{\"code\":\"500\"}"));
    }
}
