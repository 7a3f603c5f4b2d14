package com.calbelio.vdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import com.calbelio.vdownloader.browser.BrowserScreens;
import com.calbelio.vdownloader.browser.PageWebView;
import com.calbelio.vdownloader.data.DataManager;
import com.calbelio.vdownloader.settings.AboutPage;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.CrashHandler;
import com.calbelio.vdownloader.utils.LanguageSelector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The debug log page, the app language and the crash handler. */
@RunWith(RobolectricTestRunner.class)
public class LogLanguageCrashTest {

    @Test
    @Config(shadows = PageWebView.class)
    public void theAboutPagesDebugRowShowsTheLogWhoseRefreshTurnsDebuggingOn() {
        // A page gets the server's filter, whose script goes to the log.
        BrowserScreens.pageWithFilter();
        MainActivity main = WapkaApplication.getInstance().getMainActivity();
        main.findViewById(R.id.llyt_menu_about).performClick();
        AppStart.idle(400);
        BasePage about = BasePage.top();
        assertTrue(about instanceof AboutPage);

        about.findView(R.id.appDebug).performClick();
        AppStart.idle(400);
        assertTrue(BasePage.top() instanceof LogPage);
        String log = ((TextView) BasePage.top().findView(R.id.txtLog)).getText().toString();
        assertTrue(log, log.contains(DataManager.getInstance().getScript("watch")));
        LogBuffer.currentText = null;
        BasePage.top().findView(R.id.btnReflash).performClick();
        assertEquals("", LogBuffer.currentText);

        PageStackTest.back(main);
        assertSame(about, BasePage.top());
        LogBuffer.currentText = null;
    }

    @Test
    public void theLanguageChosenInTheSettingsIsTheAppsAfterTheRestart() {
        MainActivity main = AppStart.launch();
        main.findViewById(R.id.llyt_menu_setting).performClick();
        AppStart.idle(400);
        BasePage.top().findView(R.id.btnLanguage).performClick();
        Dialog languages = AppStart.latestDialog();
        ListView list = (ListView) languages.findViewById(R.id.dlv);
        int ru = LanguageSelector.Language.ru.ordinal();
        list.performItemClick(list.getAdapter().getView(ru, null, list), ru, ru);
        AlertDialog restart = (AlertDialog) AppStart.latestDialog();
        restart.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle(100);
        assertTrue(main.isFinishing());

        AppStart.newProcess();
        MainActivity again = AppStart.launch();
        assertEquals("ru", AppSettings.getSetting("language"));
        assertEquals("ru", again.getResources().getConfiguration().locale.getLanguage());
    }

    @Test
    public void theAppsCrashHandlerTakesUncaughtExceptionsAndPassesOnWhatItCannotReport() {
        AppStart.launch();
        assertSame(CrashHandler.getInstance(), AppStart.appHandler);

        Thread.UncaughtExceptionHandler before = (t, e) -> AppStart.crashes.add(new Error("passed on"));
        Thread.setDefaultUncaughtExceptionHandler(before);
        AppStart.newProcess();
        assertSame(CrashHandler.getInstance(), AppStart.appHandler);
        CrashHandler.getInstance().uncaughtException(Thread.currentThread(), null);
        assertEquals("passed on", AppStart.crashes.get(0).getMessage());
    }
}
