package com.calbelio.vdownloader.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.BasePage;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.browser.tabs.MultiPageBrowser;
import com.calbelio.vdownloader.pushmsg.PushMessagesTest;
import com.calbelio.vdownloader.pushmsg.VidmateService;
import com.calbelio.vdownloader.service.ServiceHost;
import com.calbelio.vdownloader.view.ViewContainer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import server.StubServer;

/** The clipboard watcher the push service starts, its popup and notification. */
@RunWith(RobolectricTestRunner.class)
public class ClipboardMonitorTest {

    static void copy(String text) {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("copied", text));
    }

    /** The popups shown over other apps. */
    static List<View> popups() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<View> views = new java.util.ArrayList<>(((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews());
        views.removeIf(v -> !(v instanceof ViewContainer));
        return views;
    }

    static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void aCopiedLinkShowsThePopupAndNotificationWhoseTapOpensItInTheApp() {
        MainActivity main = AppStart.launch();
        ServiceHost.deliver(VidmateService.class);
        String url = "http://" + StubServer.address() + "/watch/v3";
        copy(url);

        assertEquals(1, popups().size());
        Notification n = shadowOf(notifications()).getNotification(url.hashCode());
        assertEquals(url, n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(url, shadowOf(n.contentIntent).getSavedIntent().getStringExtra("clipboard_data"));

        popups().get(0).findViewById(R.id.layDownload).performClick();
        assertEquals(0, popups().size());
        assertNull(shadowOf(notifications()).getNotification(url.hashCode()));
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(url, open.getStringExtra("clipboard_data"));
        AppStart.start(open);
        AppStart.idle(500);
        assertTrue(BasePage.top() instanceof MultiPageBrowser);
        assertEquals(url, PushMessagesTest.lastLoadedUrl(BasePage.top().getRootView()));
        assertNull(ClipboardWatcher.getUnclickedClipboardText());
    }

    @Test
    public void theSameLinkTextOrTheSwitchOffRaiseNoPopupAndOneHidesAfterSixSeconds() {
        AppStart.launch();
        ServiceHost.deliver(VidmateService.class);
        String url = "http://" + StubServer.address() + "/watch/v5";
        copy(url);
        assertEquals(1, popups().size());
        AppStart.idle(6100);
        assertEquals(0, popups().size());

        copy(url);
        copy("just some words");
        assertEquals(0, popups().size());

        Prefs.saveBoolean("key_clipboard_switch", false);
        String other = "http://" + StubServer.address() + "/watch/v6";
        copy(other);
        assertEquals(0, popups().size());
        assertNull(shadowOf(notifications()).getNotification(other.hashCode()));
        assertEquals(other, ClipboardWatcher.getUnclickedClipboardText());
    }
}
