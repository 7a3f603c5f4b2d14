package com.calbelio.vdownloader.media.local.common.util;

import static org.junit.Assert.*;

import android.content.Context;

import com.calbelio.vdownloader.media.local.MediaTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PasswordHasherTest {

    @Test
    public void theHashDependsOnSaltAndPinAndHidesThePin() {
        String hash = PasswordHasher.hash("salt", "1234");
        assertTrue(hash.matches("[0-9a-f]{64}"));
        assertEquals(hash, PasswordHasher.hash("salt", "1234"));
        assertNotEquals(hash, PasswordHasher.hash("salt", "1235"));
        assertNotEquals(hash, PasswordHasher.hash("tlas", "1234"));
        // salt then PIN, not their concatenation in the other order
        assertNotEquals(hash, PasswordHasher.hash("1234", "salt"));
    }

    @Test
    public void theSaltIsMadeOncePerInstallAndKept() {
        Context app = MediaTestSupport.freshApp();
        String salt = MediaSettings.getPasswordSalt(app);
        assertTrue(salt.matches("[0-9a-f]{32}"));
        assertEquals(salt, MediaSettings.getPasswordSalt(app));
        assertEquals(salt, app.getSharedPreferences("VMDownloader", 0).getString("#privacy_video_verify_salt", null));
    }
}
