package com.calbelio.vdownloader.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.BasePage;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.WelcomeActivity;
import com.calbelio.vdownloader.browser.tabs.MultiPageBrowser;
import com.calbelio.vdownloader.pushmsg.PushMessagesTest;
import com.calbelio.vdownloader.pushmsg.VidmateService;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/** The local WebSocket bridge of the push service. */
@RunWith(RobolectricTestRunner.class)
public class NotificationSocketServerTest {

    /** A page's script on this device: a WebSocket client of the app's local port. */
    static final class PageScript extends WebSocketClient {
        final List<String> replies = new CopyOnWriteArrayList<>();

        PageScript() throws Exception {
            super(new URI("ws://127.0.0.1:6290"));
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
        }

        @Override
        public void onMessage(String message) {
            replies.add(message);
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
        }

        @Override
        public void onError(Exception ex) {
        }
    }

    /** A share token as share_link makes them: "type:skey" in URL-safe base64. */
    static String token(String type, String key) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString((type + ":" + key).getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void aPagesMessageOpensTheAppOnTheSharedItemAndIsAnsweredSuccess() throws Exception {
        MainActivity main = AppStart.launch();
        ServiceHost.deliver(VidmateService.class);
        main.finish();
        String page = "http://" + StubServer.address() + "/site/n3";
        String message = "{\"p\":\"" + token("site", page) + "\"}";

        PageScript script = new PageScript();
        boolean connected = false;
        for (int i = 0; i < 50 && !connected; i++) {
            connected = script.connectBlocking();
            if (!connected) {
                Thread.sleep(100);
                script = new PageScript();
            }
        }
        assertTrue(connected);
        script.send(message);
        PageScript answered = script;
        assertTrue(AppStart.until(() -> answered.replies.contains("SUCCESS"), 5000));
        // The page goes away and its side ends the connection, so the closed connection waits
        // out on the page's port, not on 6290, which the next run's service binds again.
        script.closeConnection(1000, "page closed");

        Intent[] opened = new Intent[1];
        assertTrue(AppStart.until(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null, 5000));
        assertEquals(WelcomeActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals(message, opened[0].getStringExtra("jsOpenData"));

        AppStart.launch(opened[0]);
        assertTrue(AppStart.until(() -> BasePage.top() instanceof MultiPageBrowser, 5000));
        assertEquals(page, PushMessagesTest.lastLoadedUrl(BasePage.top().getRootView()));
        assertEquals(1, StubServer.running().catalogue.writes("share_get").stream()
                .filter(w -> token("site", page).equals(w.get("p"))).count());
    }
}
