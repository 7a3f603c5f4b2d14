package com.calbelio.vdownloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.calbelio.vdownloader.utils.NineAppInstaller;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StoreHandlers;

/** The store app's install prompt (NineAppInstaller) and its shortcut. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutActivityTest {
    static final String APK_TYPE = "application/vnd.android.package-archive";

    /** The store shortcuts the app asked the launcher to add. */
    static int shortcuts(List<Intent> found) {
        found.clear();
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            Intent target = sent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction()) && target != null
                    && ShortcutActivity.class.getName().equals(target.getComponent().getClassName())) {
                found.add(sent);
            }
        }
        return found.size();
    }

    /** The next activity the app started whose type is the package type, waiting for it. */
    static Intent installPrompt() {
        Intent[] prompt = new Intent[1];
        AppStart.until(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && APK_TYPE.equals(i.getType())) {
                prompt[0] = i;
            }
            return prompt[0] != null;
        }, 8000);
        return prompt[0];
    }

    /**
     * An update reply naming the store's package address puts the store shortcut on the home
     * screen (once). The shortcut downloads the package and opens the installer; once the store
     * is installed, it opens the store instead.
     */
    @Test
    public void updateReplyAddsTheStoreShortcutWhichInstallsThenOpensTheStore() throws Exception {
        MainActivity main = AppStart.launch();
        List<Intent> found = new java.util.ArrayList<>();
        main.findViewById(R.id.llyt_menu_cupdate).performClick();
        assertTrue(AppStart.until(() -> shortcuts(found) == 1, 8000));
        assertEquals("9Apps", found.get(0).getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        NineAppInstaller.promptInstall(main);
        assertEquals(1, shortcuts(found));

        Intent shortcut = found.get(0).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        Activity tapped = AppStart.start(shortcut);
        assertTrue(tapped.isFinishing());
        Intent install = installPrompt();
        assertNotNull(install);
        File apk = new File(install.getData().getPath());
        assertArrayEquals(StoreHandlers.packageFile("com.example.store"), Files.readAllBytes(apk.toPath()));

        // The device reads the package as com.example.store, and the user installs it.
        PackageManager pm = main.getPackageManager();
        PackageInfo archive = new PackageInfo();
        archive.packageName = "com.example.store";
        shadowOf(pm).setPackageArchiveInfo(apk.getAbsolutePath(), archive);
        shadowOf(pm).installPackage(archive);
        ComponentName launcher = new ComponentName("com.example.store", "com.example.store.Home");
        shadowOf(pm).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(launcher, filter);

        AppStart.start(shortcut);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(launcher, opened.getComponent());
    }
}
