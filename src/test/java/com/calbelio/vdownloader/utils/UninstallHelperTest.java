package com.calbelio.vdownloader.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.pushmsg.VidmateService;
import com.calbelio.vdownloader.service.ServiceHost;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The uninstall prompt for an older copy, and the uninstall observer. */
@RunWith(RobolectricTestRunner.class)
public class UninstallHelperTest {

    /** The first of the older package ids that UninstallHelper names in its source. */
    static String olderPackage() throws Exception {
        String src = new String(Files.readAllBytes(Paths.get("src/main/java/com/calbelio/vdownloader/utils/UninstallHelper.java")));
        Matcher list = Pattern.compile("new String\\[\\]\\s*\\{\\s*\"([^\"]+)\"").matcher(src);
        assertTrue(list.find());
        return list.group(1);
    }

    @Test
    public void anInstalledOlderCopyIsOfferedForUninstallAndTheObserverRunsWithoutItsLibrary() throws Exception {
        Application app = AppStart.application();
        String older = olderPackage();
        PackageInfo info = new PackageInfo();
        info.packageName = older;
        shadowOf(app.getPackageManager()).installPackage(info);

        MainActivity main = AppStart.launch();
        Dialog prompt = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.btn_positive) != null) {
                prompt = d;
            }
        }
        assertNotNull(prompt);
        prompt.findViewById(R.id.btn_positive).performClick();
        assertFalse(prompt.isShowing());
        Intent delete = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:" + older, delete.getDataString());

        // The push service starts the observer; its native library is missing here, so it does
        // nothing and the service comes up all the same.
        ServiceHost.deliver(VidmateService.class);
        java.lang.reflect.Field loaded = UninstallObserver.class.getDeclaredField("libraryLoaded");
        loaded.setAccessible(true);
        assertFalse(loaded.getBoolean(null));
        assertFalse(new File(main.getFilesDir(), "observedFile").exists());
        assertNotNull(ServiceHost.get(VidmateService.class));
    }
}
