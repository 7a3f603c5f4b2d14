package com.calbelio.vdownloader.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.pushmsg.VidmateService;
import com.calbelio.vdownloader.service.ServiceHost;
import com.google.android.gcm.GCMRegistrar;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Catalogue;
import server.StubServer;

/** GCM registration at the app's start, a message, an error. */
@RunWith(RobolectricTestRunner.class)
public class GcmTest {

    static List<Map<String, String>> writes(String key) {
        return StubServer.running().catalogue.writes(key);
    }

    /** Delivers the push stand-in's answers to GCMIntentService until count have run. */
    static boolean gcmAnswers(int count) {
        int[] done = { 0 };
        return AppStart.until(() -> (done[0] += ServiceHost.deliver(GCMIntentService.class)) >= count, 5000);
    }

    @Test
    public void theFirstStartRegistersAndReportsTheIdAndAMessageStartsThePushService() {
        int reports = writes("url_gcm_reg_add").size(), asked = writes("url_gcm_conf_get").size();
        AppStart.launch();
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(gcmAnswers(1));
        assertTrue(AppStart.until(() -> GCMRegistrar.isRegisteredOnServer(app), 5000));
        Map<String, String> report = writes("url_gcm_reg_add").get(reports);
        assertEquals(GCMRegistrar.getRegistrationId(app), report.get("reg_id"));
        assertTrue(report.get("gcm_id").equals("g1") || report.get("gcm_id").equals("g2"));

        ServiceHost.deliver(VidmateService.class);
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("msg", "wake"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(gcmAnswers(1));
        assertTrue(AppStart.until(() -> ServiceHost.deliver(VidmateService.class) == 1, 5000));

        // Registered on the server: the next start asks for no endpoints, which the first asked for.
        int configs = writes("url_gcm_conf_get").size();
        assertTrue(configs > asked);
        AppStart.newProcess();
        AppStart.launch();
        AppStart.idle(500);
        assertEquals(configs, writes("url_gcm_conf_get").size());
    }

    @Test
    public void aRegistrationErrorIsRetriedFiveMinutesLater() {
        Catalogue c = StubServer.running().catalogue;
        List<String[]> endpoints = new ArrayList<>(c.gcmEndpoints);
        c.gcmEndpoints.clear();
        c.gcmEndpoints.add(new String[] { "g9", "sender-of-nobody" });
        try {
            int reports = writes("url_gcm_reg_add").size();
            AppStart.launch();
            assertTrue(gcmAnswers(1));
            AppStart.idle(200);
            assertEquals(0, ServiceHost.deliver(GCMIntentService.class));

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
            assertTrue(gcmAnswers(1));
            assertFalse(GCMRegistrar.isRegistered(RuntimeEnvironment.getApplication()));
            assertEquals(reports, writes("url_gcm_reg_add").size());
        } finally {
            c.gcmEndpoints.clear();
            c.gcmEndpoints.addAll(endpoints);
        }
    }
}
