package com.calbelio.vdownloader.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.utils.CryptoUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Signed posts through ApiRequest to the stand-in server that conf.xml and the domain list lead
 * to.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestServerTest {

    @Before
    public void setUp() {
        AppStart.application();
    }

    /** Posts through execute2 and returns the body that the validator got on the main looper. */
    private static String post(String key, String... pairs) throws Exception {
        final String[] delivered = new String[1];
        final boolean[] done = new boolean[1];
        ApiRequest request = new ApiRequest();
        request.setup(key, 0, new ApiRequest.ResponseValidator() {
            @Override
            public boolean validate(String response) {
                delivered[0] = response;
                done[0] = true;
                return false;
            }
        });
        for (int i = 0; i < pairs.length; i += 2) {
            request.params.addParam(pairs[i], pairs[i + 1]);
        }
        request.execute2();
        long end = System.currentTimeMillis() + 10000;
        while (!done[0] && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no reply for " + key, done[0]);
        return delivered[0];
    }

    @Test
    public void listPagesTheChannelsVideosByToken() throws Exception {
        JSONObject data = new JSONObject(post("url_search_ylist", "parent", "channel", "pid", "ch3",
                "page_size", "2")).getJSONObject("data");
        assertEquals(3, data.getInt("total"));
        JSONArray rows = data.getJSONArray("rows");
        assertEquals("v5", rows.getJSONObject(0).getString("id"));
        assertEquals("v6", rows.getJSONObject(1).getString("id"));

        data = new JSONObject(post("url_search_ylist", "parent", "channel", "pid", "ch3", "page_size", "2",
                "page_token", data.getString("next_token"))).getJSONObject("data");
        assertEquals(1, data.getJSONArray("rows").length());
        assertEquals("v9", data.getJSONArray("rows").getJSONObject(0).getString("id"));
        assertEquals("", data.getString("next_token"));
    }

    @Test
    public void searchReturnsTheMatchingMoviesInAnEncryptedData() throws Exception {
        JSONObject reply = new JSONObject(post("url_movie_search", "kw", "harbor", "page", "1", "pageSize", "10"));
        assertEquals("1", reply.getString("status"));
        JSONObject data = new JSONObject(CryptoUtil.decrypt(reply.getString("data")));
        assertEquals(1, data.getInt("row_count"));
        assertEquals("tt0000001", data.getJSONArray("rows").getJSONObject(0).getString("imdb_id"));

        data = new JSONObject(CryptoUtil.decrypt(new JSONObject(post("url_movie_search", "kw", "no such title"))
                .getString("data")));
        assertEquals(0, data.getInt("row_count"));
        assertTrue(data.getJSONArray("recommend").length() > 0);
    }

    @Test
    public void detailFollowsTheIdAndAWriteIsSeenByTheNextRead() throws Exception {
        JSONObject movie = new JSONObject(CryptoUtil.decrypt(new JSONObject(post("url_fullmovie_info", "imdb_id",
                "tt0000003")).getString("data")));
        assertEquals("Monsoon Express", movie.getString("title"));
        int views = movie.getInt("view_num");
        String file = movie.getJSONArray("resources").getJSONObject(0).getString("page_url");
        assertTrue(file, file.startsWith("http://127.0.0.1:") && file.endsWith(".mp4"));

        assertEquals("1", new JSONObject(post("url_history_set_movie", "id", "tt0000003")).getString("status"));
        movie = new JSONObject(CryptoUtil.decrypt(new JSONObject(post("url_fullmovie_info", "imdb_id",
                "tt0000003")).getString("data")));
        assertEquals(views + 1, movie.getInt("view_num"));

        assertEquals("0", new JSONObject(post("url_fullmovie_info", "imdb_id", "tt404")).getString("status"));
    }

    @Test
    public void aKeyWithoutAUrlOrAServerGivesNoReply() throws Exception {
        assertNull(post("no_such_key"));
    }

    @Test
    public void cipherRoundTripsAndSkipsLineBreaks() {
        String text = "{\"title\":\"Fête – ünïcode\"}";
        String sealed = CryptoUtil.encrypt(text);
        assertNotNull(sealed);
        assertTrue(!sealed.contains("title"));
        assertEquals(text, CryptoUtil.decrypt(sealed.substring(0, 8) + "\r\n" + sealed.substring(8) + "\r\n"));
    }
}
