package com.calbelio.vdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbelio.vdownloader.favhis.SplashScreenStore;
import com.calbelio.vdownloader.utils.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start from the launcher to the home page, and the splash hand-over. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartShowsTheHomePageWithTheServersFeed() {
        MainActivity main = AppStart.launch();

        assertSame(main.getHomeHelper(), BasePage.top());
        assertTrue(BasePage.top().isRoot());
        assertFalse(AppSettings.getSetting("install_time").isEmpty());
        Intent shortcut = null;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction())) {
                shortcut = sent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
            }
        }
        assertEquals(WelcomeActivity.class.getName(), shortcut.getComponent().getClassName());

        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs_home)).getChildAt(0);
        assertTrue(tabs.getChildCount() > 1);
        assertEquals("Home", ((TextView) tabs.getChildAt(0)).getText().toString());
        ViewGroup feed = (ViewGroup) main.findViewById(R.id.llyt_home_recommend);
        assertTrue(AppStart.until(() -> feed.getChildCount() > 0, 15000));
        assertEquals("Trending videos",
                ((TextView) feed.getChildAt(0).findViewById(R.id.tv_hr_title1)).getText().toString());
    }

    @Test
    public void theNextStartShowsTheServersSplashForItsStayThenMovesOn() {
        AppStart.launch();
        assertTrue(AppStart.until(() -> SplashScreenStore.getActiveSplash() != null, 15000));

        WelcomeActivity welcome = (WelcomeActivity) AppStart.start(AppStart.launcherIntent());
        assertEquals(1, welcome.launchState);
        AppStart.idle(2500);
        assertNull(AppStart.next());
        AppStart.idle(1000);
        Activity main = AppStart.next();
        assertTrue(main instanceof MainActivity);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void closingTheSplashLeavesAtOnceAndItsTimerOpensNothingMore() {
        AppStart.launch();
        assertTrue(AppStart.until(() -> SplashScreenStore.getActiveSplash() != null, 15000));

        WelcomeActivity welcome = (WelcomeActivity) AppStart.start(AppStart.launcherIntent());
        assertTrue(AppStart.until(() -> welcome.closeButton.getVisibility() == View.VISIBLE, 15000));
        welcome.closeButton.performClick();
        assertNotNull(AppStart.next());
        AppStart.idle(3500);
        assertNull(AppStart.next());
    }
}
