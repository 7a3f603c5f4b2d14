package com.calbelio.vdownloader.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.pushmsg.VidmateService;
import com.calbelio.vdownloader.service.ServiceHost;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.DomainManager;
import com.calbelio.vdownloader.utils.QueryParam;
import com.calbelio.vdownloader.utils.QueryParams;

import java.io.ObjectOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** The receivers the push service registers and the manifest declares. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    static void broadcast(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void thePushServicesReceiverSetsRuntimeSettingsAndReloadsTheDomainList() throws Exception {
        AppStart.launch();
        ServiceHost.deliver(VidmateService.class);

        broadcast(new Intent("com.calbelio.vdownloader.action.UPDATE_RUNTIME").putExtra("key", "demand")
                .putExtra("value", "0"));
        assertEquals("0", AppSettings.getSetting("demand"));
        broadcast(new Intent("com.calbelio.vdownloader.action.UPDATE_RUNTIME").putExtra("key", "demand"));
        assertEquals("0", AppSettings.getSetting("demand"));

        // Another process of the app wrote a new list (the server moved to "localhost"), after the
        // start's own url_domain reply was saved (it broadcasts DOMAIN once written).
        assertTrue(AppStart.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.calbelio.vdownloader.action.DOMAIN".equals(i.getAction())), 5000));
        String address = StubServer.address();
        QueryParams list = new QueryParams();
        list.add(new QueryParam(StubServer.HOST, address.replace("127.0.0.1", "localhost")));
        try (ObjectOutputStream out = new ObjectOutputStream(AppSettings.openOutput("domain.db"))) {
            out.writeObject(list);
        }
        broadcast(new Intent("com.calbelio.vdownloader.action.DOMAIN"));
        assertEquals("http://" + address.replace("127.0.0.1", "localhost") + "/api/x",
                DomainManager.replaceDomains("http://" + StubServer.HOST + "/api/x"));
    }

    @Test
    public void afterABootTheReceiverStartsThePushServiceUnlessItRuns() {
        Application app = AppStart.application();
        broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(1, ServiceHost.deliver(VidmateService.class));

        broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(0, ServiceHost.deliver(VidmateService.class));
        assertEquals(app, RuntimeEnvironment.getApplication());
    }
}
