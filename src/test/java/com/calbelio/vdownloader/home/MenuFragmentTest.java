package com.calbelio.vdownloader.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.BasePage;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.account.LoginCenterPage;
import com.calbelio.vdownloader.favhis.FavoritePage;
import com.calbelio.vdownloader.favhis.HistoryPage;
import com.calbelio.vdownloader.media.local.LocalMediaActivity;
import com.calbelio.vdownloader.settings.AboutPage;
import com.calbelio.vdownloader.settings.FeedbackPage;
import com.calbelio.vdownloader.settings.SettingPage;
import com.calbelio.vdownloader.skin.SkinResources;
import com.calbelio.vdownloader.utils.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/** The side menu (MenuFragment) in the home page's drawer. */
@RunWith(RobolectricTestRunner.class)
public class MenuFragmentTest {

    static View menu(MainActivity main, int id) {
        return main.findViewById(R.id.flyt_left_drawer).findViewById(id);
    }

    static void opens(MainActivity main, int row, Class<? extends BasePage> page) {
        menu(main, row).performClick();
        assertTrue(page.getSimpleName() + " on top", page.isInstance(BasePage.top()));
        HomePageTest.back(main);
        assertTrue(main.getHomeHelper().isTop());
    }

    @Test
    public void theMenusRowsOpenTheirPagesAndActions() {
        MainActivity main = AppStart.launch();
        AppStart.latestDialog().dismiss();

        Button login = (Button) menu(main, R.id.btn_user_login);
        assertEquals(main.getString(R.string.m_login), login.getText().toString());
        assertEquals(main.getString(R.string.m_welome), ((TextView) menu(main, R.id.tv_user_name)).getText().toString());
        opens(main, R.id.btn_user_login, LoginCenterPage.class);
        opens(main, R.id.llyt_menu_history, HistoryPage.class);
        opens(main, R.id.llyt_menu_fav, FavoritePage.class);
        assertEquals(View.GONE, menu(main, R.id.llyt_menu_bookmark).getVisibility());
        opens(main, R.id.llyt_menu_setting, SettingPage.class);
        opens(main, R.id.llyt_menu_feedback, FeedbackPage.class);
        opens(main, R.id.llyt_menu_about, AboutPage.class);

        menu(main, R.id.llyt_menu_myvideo).performClick();
        Activity myVideo = AppStart.next();
        assertTrue(myVideo instanceof LocalMediaActivity);

        // "Like us" opens the page in a browser and its new-dot goes for good.
        assertEquals(View.VISIBLE, menu(main, R.id.v_likeme_point).getVisibility());
        menu(main, R.id.llyt_menu_likeme).performClick();
        Intent like = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, like.getAction());
        assertEquals(View.GONE, menu(main, R.id.v_likeme_point).getVisibility());
        assertEquals("OK", AppSettings.getSetting("point_likeme"));

        // "Check for updates" asks the server.
        int asked = StubServer.running().catalogue.writes("url_update").size();
        menu(main, R.id.llyt_menu_cupdate).performClick();
        assertTrue(AppStart.until(() -> StubServer.running().catalogue.writes("url_update").size() > asked, 5000));

        // The music mini player sits in the menu.
        assertEquals(1, ((ViewGroup) menu(main, R.id.fl_music_mini_player)).getChildCount());

        menu(main, R.id.llyt_menu_exit).performClick();
        assertTrue(AppStart.latestDialog().isShowing());
    }

    @Test
    public void theGiftRowOfTheUpdateReplyOpensItsPageAndTheSkinSwitchTurnsTheNightOn() {
        MainActivity main = AppStart.launch();
        AppStart.latestDialog().dismiss();

        // The update check stores the server's web menu row.
        View gift = menu(main, R.id.rlyt_menu_gift);
        assertEquals(View.GONE, gift.getVisibility());
        menu(main, R.id.llyt_menu_cupdate).performClick();
        assertTrue(AppStart.until(() -> gift.getVisibility() == View.VISIBLE, 10000));
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals("Daily picks", ((TextView) menu(main, R.id.tv_menu_gift)).getText().toString());
        gift.performClick();
        AppStart.idle(500);
        assertTrue(BasePage.top().getClass().getName().contains("browser"));
        HomePageTest.back(main);

        boolean night = SkinResources.isNightMode();
        assertEquals(View.VISIBLE, menu(main, R.id.laySkinSwitch).getVisibility());
        menu(main, R.id.btnSkinSwitch).performClick();
        assertNotEquals(night, SkinResources.isNightMode());
    }

    @Test
    public void theUpdateDotShowsForAStoredVersionWithALongerNumberPart() {
        // With "2.100" stored as the latest and "2.56" installed, the menu showed no update dot.
        AppStart.application();
        AppSettings.setSetting("applastver", "2.100");
        MainActivity main = AppStart.launch();
        assertEquals(View.VISIBLE, menu(main, R.id.v_update_point).getVisibility());
    }
}
