package com.calbelio.vdownloader.favhis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.BasePage;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.WelcomeActivity;
import com.calbelio.vdownloader.recommend.fullmovie.MovieDetailPage;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/** The splash screen the server hands out, saved for the next start and shown by WelcomeActivity. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenStoreTest {

    @Test
    public void splashFromTheServerShowsAtTheNextStartAndOpensItsMovie() throws Exception {
        FavhisScreens.launch();
        assertTrue(AppStart.until(() -> SplashScreenStore.loadSplash() != null, 8000));
        SplashScreen saved = SplashScreenStore.loadSplash();
        assertEquals("http://" + StubServer.address() + "/media/img/movie_tt0000003.png", saved.getImage());
        assertEquals(3, saved.getShow_times());

        // The next start shows it (once more counted off) with its close button.
        Activity welcome = AppStart.start(AppStart.launcherIntent());
        assertTrue(welcome instanceof WelcomeActivity);
        assertTrue(AppStart.until(() -> SplashScreenStore.loadSplash().getShow_times() == 2, 8000));
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.ibtnWelClose).getVisibility());

        // The splash's own button opens the movie it shows.
        AppStart.next();
        welcome.findViewById(R.id.ibtnWelAction).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tt0000003", new JSONObject(open.getStringExtra("naction")).optString("key"));
        AppStart.start(open);
        assertTrue(AppStart.until(() -> BasePage.top() instanceof MovieDetailPage, 5000));
        assertTrue(AppStart.until(() -> "Monsoon Express".equals(
                ((TextView) BasePage.top().findView(R.id.tvMovieName)).getText().toString()), 8000));
    }

    @Test
    public void storedSplashIsReplacedOnlyByANewerOneAndShowsWithinItsWindow() {
        FavhisScreens.launch();
        assertTrue(AppStart.until(() -> SplashScreenStore.loadSplash() != null, 8000));
        SplashScreen saved = SplashScreenStore.loadSplash();
        saved.setShow_times(1);
        SplashScreenStore.saveSplash(saved);

        // Same lastupdatetime: nothing new, the stored one stays.
        int asked = welcomeRequests().size();
        SplashScreenStore.requestSplashUpdate();
        assertTrue(AppStart.until(() -> welcomeRequests().size() == asked + 1, 8000));
        AppStart.until(() -> false, 1000);
        assertEquals(saved.getLastupdatetime(), welcomeRequests().get(asked).get("lastupdatetime"));
        assertEquals(1, SplashScreenStore.loadSplash().getShow_times());
        saved.setLastupdatetime("1");
        SplashScreenStore.saveSplash(saved);
        SplashScreenStore.requestSplashUpdate();
        assertTrue(AppStart.until(() -> SplashScreenStore.loadSplash().getShow_times() == 3, 8000));

        // Shown after begin_time, up to and with end_time, while show_times is not 0.
        long now = System.currentTimeMillis() / 1000;
        saved = SplashScreenStore.loadSplash();
        saved.setEnd_time(now - 1);
        SplashScreenStore.saveSplash(saved);
        assertNull(SplashScreenStore.getActiveSplash());
        saved.setEnd_time(now + 60);
        saved.setShow_times(0);
        SplashScreenStore.saveSplash(saved);
        assertNull(SplashScreenStore.getActiveSplash());
        saved.setShow_times(-1);
        SplashScreenStore.saveSplash(saved);
        assertNotNull(SplashScreenStore.getActiveSplash());
    }

    private static java.util.List<Map<String, String>> welcomeRequests() {
        return StubServer.running().catalogue.writes("url_welcome_get");
    }
}
