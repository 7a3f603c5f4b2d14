package com.calbelio.vdownloader.pushmsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.BasePage;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.home.HomePage;
import com.calbelio.vdownloader.recommend.fullmovie.FullMovieListPage;
import com.calbelio.vdownloader.recommend.fullmovie.MovieDetailPage;
import com.calbelio.vdownloader.recommend.tvshow.TvShowDetailPage;
import com.calbelio.vdownloader.gcm.GCMIntentService;
import com.calbelio.vdownloader.service.NotifyFlagStore;
import com.calbelio.vdownloader.service.ServiceHost;
import com.calbelio.vdownloader.utils.UpdateCheckerTest;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Catalogue;
import server.StubServer;

/** The rules the push job rests on: later polls, the on/off switch, what a tap opens. */
@RunWith(RobolectricTestRunner.class)
public class PushRulesTest {

    static List<Map<String, String>> writes(String key) {
        return StubServer.running().catalogue.writes(key);
    }

    @After
    public void restoreCatalogue() {
        StubServer.running().catalogue.notices.removeIf(n -> n.id > 3);
    }

    @Test
    public void betweenPollsNothingIsShownTwiceAndAGcmWakeUpPollsAfterTheNewestIdForNewValidMessages() {
        PushMessagesTest.startWithPushService();
        assertTrue(AppStart.until(() -> shadowOf(PushMessagesTest.notifications()).size() == 3, 10000));
        Catalogue c = StubServer.running().catalogue;
        c.notices.add(new Catalogue.Notice(4, "text", "", "Weekend picks", "Five new movies", "", "home", "music", "", 2));
        c.notices.add(new Catalogue.Notice(5, "text", "", "Old news", "Gone by now", "", null, null, null, -1));
        PushMessagesTest.notifications().cancelAll();
        int polls = writes("url_pingv2").size();

        // Every 5 minutes the service shows what is pending: the shown messages are not.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        AppStart.idle(300);
        assertEquals(polls, writes("url_pingv2").size());
        assertEquals(0, shadowOf(PushMessagesTest.notifications()).size());

        // A GCM message restarts the service, which polls 5 s later.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppStart.until(() -> ServiceHost.deliver(GCMIntentService.class) > 0, 5000));
        assertTrue(AppStart.until(() -> ServiceHost.deliver(VidmateService.class) == 1, 5000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(AppStart.until(() -> PushMessagesTest.shown(4) != null, 10000));
        assertEquals("3", writes("url_pingv2").get(polls).get("lastid"));
        AppStart.idle(300);
        assertNull(PushMessagesTest.shown(5));
        assertEquals(1, shadowOf(PushMessagesTest.notifications()).size());
        assertNull(PushMessageDbHelper.getInstance(RuntimeEnvironment.getApplication()).queryAllPushMessage().get(5));
    }

    @Test
    public void withTheSettingsSwitchOffThePushServiceNeitherPollsNorNotifies() {
        MainActivity main = AppStart.launch();
        main.findViewById(R.id.llyt_menu_setting).performClick();
        AppStart.idle(400);
        ToggleButton push = (ToggleButton) BasePage.top().findView(R.id.chkPushNotification);
        assertTrue(push.isChecked());
        push.performClick();
        assertFalse(NotifyFlagStore.loadNotifyFlag(main));

        int polls = writes("url_pingv2").size();
        ServiceHost.deliver(VidmateService.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        AppStart.idle(300);
        assertEquals(polls, writes("url_pingv2").size());
        assertEquals(0, shadowOf(PushMessagesTest.notifications()).size());
    }

    /** A tap on a message whose action is the JSON text. */
    static void tap(String action) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("nid", "7");
        intent.putExtra("naction", action);
        AppStart.start(intent);
        AppStart.idle(300);
    }

    @Test
    public void aTapOpensTheHomeTabUpdateCheckOrPageItsActionNames() {
        MainActivity main = UpdateCheckerTest.launchPastTheStartsOffer();
        tap("{\"type\":\"home\",\"key\":\"video\"}");
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_home);
        assertEquals("h_video", ((HomePage.HomePagerAdapter) pager.getAdapter()).getTabTag(pager.getCurrentItem()));

        int checks = writes("url_update").size();
        tap("{\"type\":\"update_version\"}");
        assertTrue(AppStart.until(() -> UpdateCheckerTest.offer() != null, 5000));
        assertEquals(checks + 1, writes("url_update").size());
        Dialog offer = UpdateCheckerTest.offer();
        assertEquals("Version:2.60", ((TextView) offer.findViewById(R.id.tv_update_version)).getText().toString());

        // Detail and list pages of the catalogue's items.
        tap("{\"type\":\"fullmovie\",\"key\":\"tt0000002\"}");
        assertTrue(BasePage.top() instanceof MovieDetailPage);
        tap("{\"type\":\"tvshow_series2\",\"key\":\"se1\"}");
        assertTrue(BasePage.top() instanceof TvShowDetailPage);
        tap("{\"type\":\"movie_list\",\"key\":\"hot\",\"name\":\"Drama\"}");
        assertTrue(BasePage.top() instanceof FullMovieListPage);

        // An action of no known type, or none, opens nothing.
        offer.dismiss();
        BasePage top = BasePage.top();
        tap("{\"type\":\"coupon\",\"key\":\"x\"}");
        tap("");
        assertEquals(top, BasePage.top());
        assertNotNull(main.getHomeHelper());
    }
}
