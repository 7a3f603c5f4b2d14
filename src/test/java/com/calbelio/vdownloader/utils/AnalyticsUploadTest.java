package com.calbelio.vdownloader.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ToggleButton;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.BasePage;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.pushmsg.VidmateService;
import com.calbelio.vdownloader.service.ServiceHost;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** Analytics events batched to files and posted to url_log, and a crash's report. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsUploadTest {

    static List<Map<String, String>> uploads() {
        return StubServer.running().catalogue.writes("url_log");
    }

    /** The events of a kept url_log request. */
    static JSONArray events(Map<String, String> upload) throws Exception {
        return new JSONArray(upload.get("log_data"));
    }

    static ToggleButton clipboardSwitch(MainActivity main) {
        main.findViewById(R.id.llyt_menu_setting).performClick();
        AppStart.idle(400);
        return (ToggleButton) BasePage.top().findView(R.id.chkClipboard);
    }

    static int count(String text, String code) {
        int n = 0;
        for (int i = text.indexOf(code); i >= 0; i = text.indexOf(code, i + 1)) {
            n++;
        }
        return n;
    }

    @Test
    public void theAppsEventsAreKeptInBatchFilesAndEachFullBatchIsPostedToTheLogKey() throws Exception {
        MainActivity main = AppStart.launch();
        ServiceHost.deliver(VidmateService.class);
        File logDir = new File(AppSettings.getSetting("gPathLog"), "sub");
        int before = uploads().size();
        ToggleButton clipboard = clipboardSwitch(main);
        for (int i = 0; i < 25; i++) {
            clipboard.performClick();
        }

        assertTrue(AppStart.until(() -> uploads().size() > before, 5000));
        Map<String, String> batch = uploads().get(before);
        assertEquals("20", batch.get("count"));
        JSONObject last = events(batch).getJSONObject(19);
        assertEquals("setting_clipboard", last.getString("action_code"));
        assertFalse(last.getString("network_type").isEmpty());
        assertTrue(Math.abs(Long.parseLong(last.getString("log_time")) - System.currentTimeMillis() / 1000) < 3600);
        assertTrue(last.getJSONObject("log_content").has("type"));
        assertTrue(AppStart.until(() -> !new File(logDir, batch.get("log_id")).exists(), 5000));

        // None is lost: the clicks are uploaded or wait in the current batch's file.
        int clicks = 0;
        for (Map<String, String> upload : uploads().subList(before, uploads().size())) {
            clicks += count(upload.get("log_data"), "\"setting_clipboard\"");
        }
        for (File f : logDir.listFiles()) {
            clicks += count(FormatUtils.readFile(f), "\"setting_clipboard\"");
        }
        assertEquals(25, clicks);
    }

    @Test
    public void aCrashEndsTheAppAndItsReportIsPostedAfterTheRestart() throws Exception {
        MainActivity main = AppStart.launch();
        ServiceHost.deliver(VidmateService.class);
        boolean[] exited = { false };
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exited[0] = true;
                throw new SecurityException("the test JVM stays");
            }
        });
        try {
            AppStart.appHandler.uncaughtException(Thread.currentThread(), new IllegalStateException("stand-in fault 4711"));
        } finally {
            System.setSecurityManager(null);
        }
        assertTrue(exited[0]);
        assertTrue(main.isFinishing());

        int before = uploads().size();
        AppStart.newProcess();
        MainActivity again = AppStart.launch();
        ServiceHost.deliver(VidmateService.class);
        clipboardSwitch(again).performClick();
        assertTrue(AppStart.until(() -> uploads().subList(before, uploads().size()).stream()
                .anyMatch(u -> u.get("log_data").contains("stand-in fault 4711")), 5000));
        Map<String, String> report = uploads().stream().filter(u -> u.get("log_data").contains("stand-in fault 4711"))
                .findFirst().get();
        JSONArray events = events(report);
        JSONObject crash = events.getJSONObject(events.length() - 1);
        assertEquals("crash", crash.getString("action_code"));
        assertTrue(crash.getJSONObject("log_content").getString("StackTrace").startsWith("java.lang.IllegalStateException"));
    }
}
