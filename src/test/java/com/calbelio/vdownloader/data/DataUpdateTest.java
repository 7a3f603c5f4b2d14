package com.calbelio.vdownloader.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.CryptoUtil;
import com.calbelio.vdownloader.utils.FormatUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Catalogue;
import server.StubServer;

/** The data updater that MainActivity starts (update_list, update_get). */
@RunWith(RobolectricTestRunner.class)
public class DataUpdateTest {

    static List<Map<String, String>> writes(String key) {
        return StubServer.running().catalogue.writes(key);
    }

    static File stored(String type) {
        return new File(AppSettings.getSetting("gPathData"), CryptoUtil.cacheFileName(type));
    }

    /** Launches the app and waits until every data file of the server is stored. */
    static void launchAndUpdate() {
        AppStart.launch();
        Map<String, Catalogue.DataFile> files = StubServer.running().catalogue.dataFiles;
        assertTrue(AppStart.until(() -> files.keySet().stream().allMatch(t -> stored(t).isFile()), 10000));
    }

    @Test
    public void theStartStoresTheServersDataFilesWithTheAppsCipherAndReadsThemBeforeTheAssets() throws Exception {
        launchAndUpdate();
        String address = StubServer.address();
        for (Map.Entry<String, Catalogue.DataFile> e : StubServer.running().catalogue.dataFiles.entrySet()) {
            String text = e.getValue().text.replace(StubServer.HOST, address);
            assertEquals(e.getKey(), CryptoUtil.encrypt(text), FormatUtils.readFile(stored(e.getKey())));
        }
        String home = StubServer.running().catalogue.dataFiles.get("home.json").text.replace(StubServer.HOST, address);
        assertEquals(new JSONObject(home).toString(), DataManager.getInstance().getJson("home.json").toString());
        assertEquals(StubServer.running().catalogue.dataFiles.get("script_base").text,
                DataManager.getInstance().getScript("base"));
    }

    @Test
    public void aFileChangedOnTheServerIsFetchedAloneAtTheNextStartAndAnUnreadableCopyFallsBackToTheAsset() throws Exception {
        launchAndUpdate();
        Map<String, Catalogue.DataFile> files = StubServer.running().catalogue.dataFiles;
        Catalogue.DataFile base = files.get("script_base");
        files.put("script_base", new Catalogue.DataFile(base.id, base.text, base.time + 86400000L));
        try {
            int gets = writes("update_get").size();
            AppStart.newProcess();
            AppStart.launch();
            assertTrue(AppStart.until(() -> writes("update_get").size() > gets, 5000));
            AppStart.idle(300);
            assertEquals(gets + 1, writes("update_get").size());
            assertEquals("script_base", writes("update_get").get(gets).get("u_type"));
            List<Map<String, String>> lists = writes("update_list");
            assertEquals(String.valueOf(base.time), lists.get(lists.size() - 1).get("lasttime"));
        } finally {
            files.put("script_base", base);
        }

        // A stored copy that is no JSON (any more) gives way to the asset's.
        FormatUtils.writeFile(stored("home.json"), CryptoUtil.encrypt("{\"data\":[truncated"));
        String asset = CryptoUtil.decrypt(AppSettings.readAsset(CryptoUtil.cacheFileName("home.json")));
        assertEquals(new JSONObject(asset).toString(), DataManager.getInstance().getJson("home.json").toString());
    }
}
