package com.calbelio.vdownloader.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.widget.Button;
import android.widget.TextView;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.home.MenuStorage;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Catalogue;
import server.StubServer;

/**
 * The update check from the menu and the start, its dialog, download and install
 * prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {
    static final Signature APP_SIGNER = new Signature("3082010a0282010100a1b2c3d4");
    static final String APK_TYPE = "application/vnd.android.package-archive";

    @After
    public void restoreRelease() {
        Catalogue.Release r = StubServer.running().catalogue.release;
        r.version = "2.60";
        r.force = false;
        r.storeUrl = "";
        r.switches.remove("ad_parbat");
        r.switches.put("youtube_search_mode", "1");
    }

    /**
     * The device's part: external storage is mounted, the app is signed with APP_SIGNER, and the
     * package manager reads the APK the update downloads as this app's, signed with signer.
     */
    static File deviceReadsDownloadedApkAs(MainActivity main, String version, Signature signer) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PackageManager pm = main.getPackageManager();
        shadowOf(pm).getInternalMutablePackageInfo(main.getPackageName()).signatures = new Signature[] { APP_SIGNER };
        File apk = new File(Environment.getExternalStorageDirectory() + "/download",
                main.getString(R.string.app_name).replace(' ', '_') + "_" + version + ".apk");
        PackageInfo archive = new PackageInfo();
        archive.packageName = main.getPackageName();
        archive.signatures = new Signature[] { signer };
        shadowOf(pm).setPackageArchiveInfo(apk.getAbsolutePath(), archive);
        return apk;
    }

    /**
     * Starts the app and waits for the start's own check, which offers the new version (a fresh
     * install has never offered it); the offer is closed.
     */
    public static MainActivity launchPastTheStartsOffer() {
        MainActivity main = AppStart.launch();
        assertTrue(AppStart.until(() -> offer() != null, 15000));
        offer().findViewById(R.id.btnCancel).performClick();
        return main;
    }

    /** A tap on the menu's update row; returns the update dialog once it shows. */
    static Dialog checkFromTheMenu(MainActivity main) {
        main.findViewById(R.id.llyt_menu_cupdate).performClick();
        assertTrue(AppStart.until(() -> offer() != null, 5000));
        return offer();
    }

    /** The update dialog that shows (the one shown last, when there are more), or null. */
    public static Dialog offer() {
        return AppStart.lastDialog(d -> d.isShowing() && d.findViewById(R.id.tv_update_version) != null);
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** The next activity the app started whose type is the APK type, or null. */
    static Intent installPrompt() {
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (APK_TYPE.equals(i.getType())) {
                return i;
            }
        }
        return null;
    }

    @Test
    public void theMenusCheckOffersTheNewVersionDownloadsItAndPromptsItsInstall() throws Exception {
        MainActivity main = launchPastTheStartsOffer();
        File apk = deviceReadsDownloadedApkAs(main, "2.60", APP_SIGNER);
        Dialog offer = checkFromTheMenu(main);
        assertEquals("Version:2.60", text(offer, R.id.tv_update_version));
        assertEquals("Faster downloads and a new music player.", text(offer, R.id.tv_update_des));

        offer.findViewById(R.id.btnOK).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.update_progress));
        Intent[] prompt = new Intent[1];
        assertTrue(AppStart.until(() -> (prompt[0] = installPrompt()) != null, 10000));
        assertEquals(Intent.ACTION_VIEW, prompt[0].getAction());
        assertEquals("file://" + apk, prompt[0].getDataString());
        byte[] bytes = Files.readAllBytes(apk.toPath());
        assertTrue(bytes.length > 0 && bytes[0] == 'P' && bytes[1] == 'K');
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(shadowOf(nm).getNotification(1));
    }

    @Test
    public void theStartsOwnCheckOffersTheNewVersionOnlyWithAutoUpdateOn() {
        AppStart.application();
        AppSettings.setBoolean("@pau", false);
        AppStart.launch();
        assertTrue(AppStart.until(() -> "2.60".equals(AppSettings.getSetting("applastver")), 15000));
        assertNull(offer());

        AppSettings.setBoolean("@pau", true);
        AppStart.newProcess();
        AppStart.launch();
        assertTrue(AppStart.until(() -> offer() != null, 15000));
    }

    @Test
    public void anApkThatIsNotSignedAsThisAppGetsNoInstallPrompt() {
        MainActivity main = launchPastTheStartsOffer();
        File apk = deviceReadsDownloadedApkAs(main, "2.60", new Signature("3082010a0282010100ffeeddcc"));
        checkFromTheMenu(main).findViewById(R.id.btnOK).performClick();
        assertTrue(AppStart.until(apk::isFile, 10000));
        AppStart.idle(500);
        assertNull(installPrompt());
    }

    @Test
    public void theLatestVersionIsSaidSoAndAForcedUpdateOffersOnlyExit() {
        MainActivity main = launchPastTheStartsOffer();
        Catalogue.Release release = StubServer.running().catalogue.release;
        release.version = AppSettings.getSetting("appver");
        main.findViewById(R.id.llyt_menu_cupdate).performClick();
        assertTrue(AppStart.until(() -> ShadowToast.getTextOfLatestToast() != null, 5000));
        assertEquals(main.getString(R.string.update_latest), ShadowToast.getTextOfLatestToast());
        assertNull(offer());

        release.version = "2.70";
        release.force = true;
        Dialog offer = checkFromTheMenu(main);
        assertEquals("2.70", AppSettings.getSetting("appminver"));
        Button exit = (Button) offer.findViewById(R.id.btnCancel);
        assertEquals(main.getString(R.string.exit), exit.getText().toString());
        exit.performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aReleaseWithALongerNumberPartIsOfferedAsNewer() {
        // "2.100" against the installed "2.56" was said to be the latest version, with no offer.
        MainActivity main = launchPastTheStartsOffer();
        StubServer.running().catalogue.release.version = "2.100";
        main.findViewById(R.id.llyt_menu_cupdate).performClick();
        assertTrue(AppStart.until(() -> offer() != null || ShadowToast.getTextOfLatestToast() != null, 5000));
        assertNotNull("the check said: " + ShadowToast.getTextOfLatestToast(), offer());
        assertEquals("Version:2.100", text(offer(), R.id.tv_update_version));
    }

    @Test
    public void theReplysSwitchesMenuRowStorePageAndResetupAreApplied() {
        MainActivity main = launchPastTheStartsOffer();
        Catalogue.Release release = StubServer.running().catalogue.release;
        release.switches.put("youtube_search_mode", "2");
        release.switches.put("ad_parbat", "1");
        release.storeUrl = "market://details?id=" + main.getPackageName();
        int checkins = StubServer.running().catalogue.writes("url_checkin").size();
        AppSettings.setSetting("clientid", "");

        checkFromTheMenu(main).findViewById(R.id.btnOK).performClick();
        assertEquals("2", AppSettings.getSetting("youtube_search_mode"));
        assertEquals("1", AppSettings.getSetting("ad_parbat"));
        assertEquals("Daily picks", MenuStorage.loadMenu().getTitle());
        assertTrue(AppStart.until(() -> !AppSettings.getSetting("clientid").isEmpty(), 5000));
        assertEquals(checkins + 1, StubServer.running().catalogue.writes("url_checkin").size());

        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(release.storeUrl, store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
        assertNull(installPrompt());
    }
}
