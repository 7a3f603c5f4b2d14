package com.calbelio.vdownloader.settings;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.calbelio.vdownloader.utils.AppSettings;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The subtitle languages of the settings page: stored as codes and as "position_code" entries,
 * read back by the next selector, re-saved for a new device locale, rebuilt from codes alone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SubtitleLanguageTest {
    private final Locale before = Locale.getDefault();

    @Before
    public void setUp() {
        Locale.setDefault(Locale.US);
        AppSettings.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        Locale.setDefault(before);
    }

    private LanguageSelector selector() {
        return new LanguageSelector(RuntimeEnvironment.getApplication(), new TextView(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void selectionRoundTripsThroughTheStoredPositions() {
        LanguageSelector.saveDefaultLanguage();
        assertEquals("0_en-US", AppSettings.getSetting("cc_Language_pos"));

        LanguageSelector s = selector();
        s.selectedLanguages.put(3, LanguageSelector.languageNames[3]);
        s.saveSelection();
        assertEquals("en-US,hi-HI", AppSettings.getSetting("cc_Language"));
        assertEquals("System Language,हिंदी", selector().getSelectedNames());

        // slot 0 follows the device locale
        Locale.setDefault(new Locale("pt", "BR"));
        selector();
        assertEquals("0_pt-BR,3_hi-HI", AppSettings.getSetting("cc_Language_pos"));
        assertEquals("pt-BR,hi-HI", AppSettings.getSetting("cc_Language"));

        // codes without positions are mapped back to their rows; an unknown code to slot 0
        AppSettings.setSetting("cc_Language_pos", "");
        AppSettings.setSetting("cc_Language", "ru-RU");
        assertEquals("русский", selector().getSelectedNames());
        assertEquals("10_ru-RU", AppSettings.getSetting("cc_Language_pos"));
        AppSettings.setSetting("cc_Language_pos", "");
        AppSettings.setSetting("cc_Language", "xx-XX");
        assertEquals("System Language", selector().getSelectedNames());
    }
}
