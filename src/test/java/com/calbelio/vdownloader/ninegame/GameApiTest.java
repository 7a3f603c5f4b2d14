package com.calbelio.vdownloader.ninegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calbelio.vdownloader.nineapps.AppApiTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** The game store's replies as GameApi reads them. */
@RunWith(RobolectricTestRunner.class)
public class GameApiTest {

    /**
     * The detail fills every field the page shows, the list pages by page and pagesize in the
     * asked order, and a status other than 200 (or a list without data) gives no games.
     */
    @Test
    public void repliesFillWhatTheParserReadsAndPagesFollowTheRequest() throws Exception {
        AppInfo g = GameApi.parseGameDetail(AppApiTest.get(GameApi.detailUrl + "?gameId=com.example.puzzle"));
        assertEquals("com.example.puzzle", g.getGameId());
        assertEquals("Block Puzzle", g.getName());
        assertEquals(4, g.getRating());
        assertEquals("21000", g.getRatingCount());
        assertEquals("9.8M 1.12 Puzzle", g.getPackageSize() + " " + g.getVersionName() + " " + g.getCategory());
        assertTrue(g.getDownloadUrl().endsWith("/media/apk/com.example.puzzle.apk"));
        assertEquals(1702771200000L, g.getUploadTime());
        assertEquals(3, g.getScreenshots().split(",").length);
        assertEquals("Fit the blocks, clear the lines.", g.getDescription());

        GameListResult first = GameApi.parseGameList(AppApiTest.get(GameApi.indexUrl + "?orderby=3&page=1&pagesize=2"));
        assertEquals(3, first.getTotal());
        assertEquals(2, first.getGames().size());
        assertEquals("Cricket Star", first.getGames().get(0).getName());
        GameListResult second = GameApi.parseGameList(AppApiTest.get(GameApi.indexUrl + "?orderby=3&page=2&pagesize=2"));
        assertEquals("Block Puzzle", second.getGames().get(0).getName());

        assertNull(GameApi.parseGameDetail(AppApiTest.get(GameApi.detailUrl + "?gameId=com.example.notes")));
        assertNull(GameApi.parseGameList("{\"status\":\"404\"}"));
        assertNull(GameApi.parseGameList("{\"status\":200}").getGames());
    }
}
