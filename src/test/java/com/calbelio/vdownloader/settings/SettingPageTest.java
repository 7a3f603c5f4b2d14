package com.calbelio.vdownloader.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.BasePage;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.config.VideoRecommendUtils;
import com.calbelio.vdownloader.service.NotifyFlagStore;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.CountryData;
import com.calbelio.vdownloader.utils.Prefs;
import com.calbelio.vdownloader.utils.StorageUtils;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowToast;

import server.Catalogue;
import server.StubServer;

/**
 * The settings page, opened from the side menu: each choice is stored where the code that uses it
 * reads it, and the page shows it again when opened anew.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingPageTest {
    private MainActivity main;
    private SettingPage page;

    @Before
    public void openFromMenu() {
        main = AppStart.launch();
        page = open();
    }

    /** Opens the page from the menu, going back first from a page already open. */
    private SettingPage open() {
        if (page != null) {
            page.findView(R.id.btnBack).performClick();
            AppStart.idle(400);
        }
        main.findViewById(R.id.llyt_menu_setting).performClick();
        AppStart.idle(400);
        return (SettingPage) BasePage.top();
    }

    private String text(int id) {
        return ((TextView) page.findView(id)).getText().toString();
    }

    private boolean checked(int id) {
        return ((ToggleButton) page.findView(id)).isChecked();
    }

    /** Taps a row and returns the dialog it opened. */
    private Dialog tap(int id) {
        page.findView(id).performClick();
        AppStart.idle(50);
        return AppStart.latestDialog();
    }

    private static void pick(Dialog dialog, int listId, int row) {
        ListView list = (ListView) dialog.findViewById(listId);
        list.performItemClick(list.getChildAt(row), row, row);
        AppStart.idle(50);
    }

    @Test
    public void listChoicesAreStoredForTheirReaders() {
        pick(tap(R.id.btnTaskCount), R.id.dlv, 2);
        assertEquals(3, AppSettings.getInt("@dtc"));
        assertEquals("Current:3(tasks at a time)", text(R.id.tvTaskCount));

        Dialog players = tap(R.id.btnVideoPlayer);
        pick(players, R.id.dlv, 1);
        assertFalse(players.isShowing());
        assertEquals(1, AppSettings.getInt("@ppt"));
        assertEquals("Current:Other player", text(R.id.tvVideoPlayer));

        pick(tap(R.id.btnVideoResolution), R.id.dlv, 2);
        assertEquals(3, VideoRecommendUtils.getQualityLevel());
        assertEquals("Current:Low(for recommended videos)", text(R.id.tvVideoResolution));

        pick(tap(R.id.btnMusicQuality), R.id.dlv, 0);
        assertEquals("high", AppSettings.getSetting("music_quality"));

        // Wi-Fi and mobile thread counts: the rows only mark a choice, OK stores both
        page.findView(R.id.chkDownloadMode).performClick();
        assertTrue(page.findView(R.id.btnDownloadOption).isEnabled());
        Dialog counts = tap(R.id.btnDownloadOption);
        pick(counts, R.id.lv_wifi, 5);
        pick(counts, R.id.lv_honeycomb, 2);
        counts.findViewById(R.id.btnOK).performClick();
        assertEquals(6, AppSettings.getInt("@dxthcw"));
        assertEquals(3, AppSettings.getInt("@dxthc"));

        page = open();
        assertEquals("Current:3(tasks at a time)", text(R.id.tvTaskCount));
        assertEquals("Current:Other player", text(R.id.tvVideoPlayer));
        assertEquals("Current:High", text(R.id.tvMusicQuality));
        assertTrue(checked(R.id.chkDownloadMode));
    }

    @Test
    public void switchesAreStoredForTheirReaders() {
        AppSettings.setSetting("privacy_video_verify_key", "hash");
        for (int id : new int[] { R.id.cbAutoUpdate, R.id.chkDownloadResume, R.id.chkPushNotification,
                R.id.chkClipboard, R.id.chkRecognizeNoMedia, R.id.chkShowHiddenFiles, R.id.btnClearPassword }) {
            page.findView(id).performClick();
        }
        assertFalse(AppSettings.getBoolean("@pau", true));
        assertFalse(AppSettings.getBoolean("@pad", true));
        assertFalse(NotifyFlagStore.loadNotifyFlag(main));
        assertFalse(Prefs.getBooleanOrDefault("key_clipboard_switch", true));
        assertFalse(AppSettings.getBoolean("recognize_no_media", true));
        assertTrue(AppSettings.getBoolean("show_hidden_files", false));
        assertEquals("", AppSettings.getSetting("privacy_video_verify_key"));

        // subtitles off clears the languages; on again starts from the system language
        page.findView(R.id.chkSubtitleMode).performClick();
        assertEquals("", AppSettings.getSetting("cc_Language"));
        assertFalse(page.findView(R.id.btnLangOption).isEnabled());
        page.findView(R.id.chkSubtitleMode).performClick();
        assertEquals(LanguageSelector.getSystemLocale(), AppSettings.getSetting("cc_Language"));
        Dialog languages = tap(R.id.btnLangOption);
        pick(languages, R.id.dlv, 3);
        pick(languages, R.id.dlv, 4);
        assertEquals("only can select 2 languages", ShadowToast.getTextOfLatestToast());
        assertEquals(LanguageSelector.getSystemLocale() + ",hi-HI", AppSettings.getSetting("cc_Language"));

        page = open();
        assertEquals("Current:System Language,हिंदी", text(R.id.tvCurrLang));
        assertFalse(checked(R.id.cbAutoUpdate) || checked(R.id.chkDownloadResume) || checked(R.id.chkPushNotification)
                || checked(R.id.chkClipboard) || checked(R.id.chkRecognizeNoMedia));
        assertTrue(checked(R.id.chkShowHiddenFiles));
    }

    private static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        AppStart.idle(50);
    }

    @Test
    public void restartPromptsStoreTheChoiceOnlyOnRestart() {
        String location = CountryData.getStoredLocation();
        pick(tap(R.id.btnLocalization), R.id.dlv, 5);
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(location, CountryData.getStoredLocation());
        pick(tap(R.id.btnLocalization), R.id.dlv, 5);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("RU", CountryData.getStoredLocation());
        assertEquals("RU", AppSettings.getSetting("location"));
        assertTrue(text(R.id.tvLocalization).startsWith("Current:Russian."));
        assertTrue(main.isFinishing());

        boolean meme = checked(R.id.chkMeme);
        page.findView(R.id.chkMeme).performClick();
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(meme, checked(R.id.chkMeme));
        page.findView(R.id.chkMeme).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(!meme, AppSettings.getBoolean("meme_mode", meme));

        pick(tap(R.id.btnLanguage), R.id.dlv, 6);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("pt", AppSettings.getSetting("LanguageUser"));
        assertEquals("Português", text(R.id.tvCurrentLanguage));

        // the next start reads the three choices
        AppStart.newProcess();
        main = AppStart.launch();
        page = null;
        page = open();
        assertEquals("pt", main.getResources().getConfiguration().locale.getLanguage());
        assertEquals("Current:Português", text(R.id.tvCurrentLanguage));
        assertTrue(text(R.id.tvLocalization).startsWith("Current:Russian."));
        assertEquals(!meme, checked(R.id.chkMeme));
    }

    /** A device with an SD card: the app gets a second external files folder. */
    @Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
    public static class ShadowWithCard extends ShadowContextImpl {
        @Implementation
        @Override
        protected File[] getExternalFilesDirs(String type) {
            File card = new File(RuntimeEnvironment.getApplication().getFilesDir(), "sdcard1/files");
            card.mkdirs();
            return new File[] { getExternalFilesDir(type), card };
        }
    }

    @Test
    @Config(shadows = ShadowWithCard.class)
    public void storageBrightnessAndInterestDialogs() {
        Dialog storage = tap(R.id.btnDownloadPath);
        storage.findViewById(R.id.externalCard).performClick();
        String card = StorageUtils.getExternalDownloadPath();
        assertTrue(card.contains("/sdcard1/"));
        assertEquals(card, AppSettings.getSetting("gPathDonload"));
        assertEquals(card, text(R.id.tvDownloadPath));
        tap(R.id.btnDownloadPath).findViewById(R.id.internalCard).performClick();
        assertFalse(AppSettings.getSetting("gPathDonload").contains("/sdcard1/"));

        Dialog brightness = tap(R.id.btnBrightness);
        ((SeekBar) brightness.findViewById(R.id.dseekbar)).setProgress(100);
        assertFalse(((CheckBox) brightness.findViewById(R.id.cbBrightness)).isChecked());
        assertEquals(100 / 255f, main.getWindow().getAttributes().screenBrightness, 0.001f);

        page.findView(R.id.btnVideoInterest).performClick();
        AppStart.until(() -> AppStart.latestDialog().findViewById(R.id.dgv) != null, 5000);
        Dialog interests = AppStart.latestDialog();
        GridView grid = (GridView) interests.findViewById(R.id.dgv);
        grid.performItemClick(null, 0, 0);
        Catalogue catalogue = StubServer.running().catalogue;
        int before = catalogue.writes("video_genres_set").size();
        interests.findViewById(R.id.btnOK).performClick();
        try {
            assertTrue(AppStart.until(() -> catalogue.writes("video_genres_set").size() > before, 5000));
            String first = catalogue.categories.get(0).id;
            assertEquals("1", catalogue.writes("video_genres_set").get(before).get(first));
        } finally {
            // The server keeps the choice per device; the next tests' devices start with none.
            catalogue.genres.clear();
        }
    }
}
