package com.calbelio.vdownloader.pushmsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.BasePage;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.browser.tabs.MultiPageBrowser;
import com.calbelio.vdownloader.service.ServiceHost;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Catalogue;
import server.StubServer;

/** The push service MainActivity starts, its poll, notifications and a tap. */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {

    /** App start, the push service started by MainActivity, its first poll after 5 s. */
    static MainActivity startWithPushService() {
        MainActivity main = AppStart.launch();
        assertEquals(1, ServiceHost.deliver(VidmateService.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return main;
    }

    static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    static Notification shown(int id) {
        return shadowOf(notifications()).getNotification(id);
    }

    static View inflate(android.widget.RemoteViews views) {
        return views.apply(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void theServersMessagesShowAsTextAndPictureNotificationsAndATapOpensTheItem() {
        MainActivity main = startWithPushService();
        assertTrue(AppStart.until(() -> shadowOf(notifications()).size() == 3, 10000));

        Notification text = shown(1);
        assertEquals("Movie night", text.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(Notification.DEFAULT_SOUND, text.defaults);
        View single = inflate(shown(2).contentView);
        assertEquals("New album", ((TextView) single.findViewById(R.id.tv_notify_title)).getText().toString());
        assertEquals("Rain Songs by Nila Varma", ((TextView) single.findViewById(R.id.tv_notify_msg)).getText().toString());
        View full = inflate(shown(3).bigContentView);
        assertEquals("Cricket tonight", ((TextView) full.findViewById(R.id.notifyTitle)).getText().toString());

        // The store keeps them, marked shown, and the next poll asks after the newest id.
        SparseArray<PushMessage> stored = PushMessageDbHelper.getInstance(main).queryAllPushMessage();
        assertEquals(3, stored.size());
        assertEquals(0, PushMessageDbHelper.getInstance(main).queryAllValidPushMessage().size());
        List<Map<String, String>> polls = StubServer.running().catalogue.writes("url_pingv2");
        assertEquals("0", polls.get(polls.size() - 1).get("lastid"));

        // A tap on the cricket message opens its page in the browser.
        AppStart.start(shadowOf(shown(3).contentIntent).getSavedIntent());
        AppStart.idle(500);
        assertTrue(BasePage.top() instanceof MultiPageBrowser);
        assertEquals("http://" + StubServer.address() + "/site/n2", lastLoadedUrl(BasePage.top().getRootView()));
    }

    /** The address the browser page's web view was last told to load, or null. */
    public static String lastLoadedUrl(View v) {
        if (v instanceof WebView) {
            return shadowOf((WebView) v).getLastLoadedUrl();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String url = lastLoadedUrl(((ViewGroup) v).getChildAt(i));
                if (url != null) {
                    return url;
                }
            }
        }
        return null;
    }
}
