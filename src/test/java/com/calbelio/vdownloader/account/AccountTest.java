package com.calbelio.vdownloader.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.BasePage;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.home.HomePage;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.MemeFileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;

import server.Catalogue;
import server.StubServer;

/**
 * Signing in from the side menu: the login centre (guest, Facebook, Google), registration with a
 * gender, login with name and password, the avatar upload and logout; the menu shows the account.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private MainActivity main;
    private Catalogue catalogue;

    @Before
    public void launch() {
        main = AppStart.launch();
        catalogue = StubServer.running().catalogue;
    }

    private String menuName() {
        return ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString();
    }

    private String menuButton() {
        return ((TextView) main.findViewById(R.id.btn_user_login)).getText().toString();
    }

    private BasePage tapMenuLogin() {
        main.findViewById(R.id.btn_user_login).performClick();
        AppStart.idle(400);
        return BasePage.top();
    }

    private static void tap(BasePage page, int id) {
        page.findView(id).performClick();
        AppStart.idle(50);
    }

    /** Waits for the page to sign in and close back to the home page. */
    private static void awaitSignedIn() {
        assertTrue(AppStart.until(() -> AccountUtils.isLoggedIn() && BasePage.top() instanceof HomePage, 10000));
        AppStart.idle(400);
    }

    private void logout() {
        tapMenuLogin();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppStart.idle(50);
        assertFalse(AccountUtils.isLoggedIn());
        assertEquals("Welcome", menuName());
        assertEquals("Login", menuButton());
    }

    private static InputStream open(File f) {
        try {
            return new FileInputStream(f);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static OutputStream create(File f) {
        try {
            return new FileOutputStream(f);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Test
    public void guestAndSocialSignInShowInTheMenu() {
        tap(tapMenuLogin(), R.id.btnTrynow);
        awaitSignedIn();
        String guest = "vidmate:" + AppSettings.getSetting("clientid");
        assertEquals(guest, menuName());
        assertEquals("Logout", menuButton());
        assertEquals("vidmate", AppSettings.getSetting("uc_type"));
        logout();

        tap(tapMenuLogin(), R.id.btnLoginFacebook);
        awaitSignedIn();
        assertTrue(menuName(), menuName().startsWith("Facebook user "));
        assertEquals("facebook", AppSettings.getSetting("uc_type"));
        logout();

        tap(tapMenuLogin(), R.id.btnLoginGoogle);
        awaitSignedIn();
        String google = menuName();
        assertTrue(google, google.startsWith("GooglePlus user "));
        assertEquals("google", AppSettings.getSetting("uc_type"));

        // the next start shows the stored account and swaps its ticket for a new one
        String ticket = AppSettings.getSetting("uc_st");
        AppStart.newProcess();
        main = AppStart.launch();
        assertTrue(AppStart.until(() -> !ticket.equals(AppSettings.getSetting("uc_st")), 5000));
        assertTrue(AccountUtils.isLoggedIn());
        assertEquals(google, menuName());
    }

    @Test
    public void registerWithGenderUploadAvatarAndLogInAgain() throws Exception {
        String name = "reg" + (System.nanoTime() % 100000);
        tap(tapMenuLogin(), R.id.btnSignup);
        BasePage register = BasePage.top();
        ((EditText) register.findView(R.id.etName)).setText(name);
        ((EditText) register.findView(R.id.etPass)).setText("secret1");
        tap(register, R.id.tvFamale);
        tap(register, R.id.btnRegister);
        awaitSignedIn();
        assertEquals(name, menuName());
        String uid = AppSettings.getSetting("uc_id");
        assertTrue(AppStart.until(() -> catalogue.profiles.containsKey(uid), 5000));
        assertEquals("2", catalogue.profiles.get(uid).get("sex"));

        // avatar: pick a picture, crop it, upload it
        main.findViewById(R.id.v_user_login).performClick();
        ListView choices = (ListView) AppStart.latestDialog().findViewById(R.id.dlv);
        choices.performItemClick(null, 1, 1);
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File(main.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(Files.readAllBytes(new File("src/main/res/drawable/login_text.png").toPath()));
        }
        // Robolectric on Java 17 opens file: streams only where java.io is opened to it: the
        // crop screen gets the streams of the same files
        File temp = MemeFileUtils.getTempImageFile();
        ShadowContentResolver resolver = shadowOf(main.getContentResolver());
        resolver.registerInputStreamSupplier(Uri.fromFile(picture), () -> open(picture));
        resolver.registerOutputStreamSupplier(Uri.fromFile(temp), () -> create(temp));
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Activity crop = AppStart.next();
        crop.findViewById(R.id.btnCropSubmit).performClick();
        assertTrue(AppStart.until(crop::isFinishing, 5000));
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(AppStart.until(() -> !TextUtils.isEmpty(AppSettings.getSetting("uc_avatar")), 5000));
        Map<String, String> profile = catalogue.profiles.get(uid);
        byte[] uploaded = catalogue.uploads.get(profile.get("avatar").substring("/media/upload/".length()));
        assertTrue(temp.length() > 0);
        assertArrayEquals(Files.readAllBytes(temp.toPath()), uploaded);
        assertTrue(AppSettings.getSetting("uc_avatar").endsWith(profile.get("avatar")));

        logout();
        tap(tapMenuLogin(), R.id.btnLogin);
        BasePage login = BasePage.top();
        ((EditText) login.findView(R.id.etName)).setText(name);
        ((EditText) login.findView(R.id.etPass)).setText("secret1");
        tap(login, R.id.btnLogin);
        awaitSignedIn();
        assertEquals(uid, AppSettings.getSetting("uc_id"));
        assertEquals(name, menuName());
        // the profile fetched after the login brings the avatar back
        assertTrue(AppStart.until(() -> !TextUtils.isEmpty(AppSettings.getSetting("uc_avatar")), 5000));
    }
}
