package com.calbelio.vdownloader.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FormatUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void sizesAndTimesAsListsAndPlayersShowThem() {
        assertEquals("1023 B", FormatUtils.formatSize(1023));
        assertEquals("1.00 KB", FormatUtils.formatSize(1024));
        assertEquals("1.50 MB", FormatUtils.formatSize(1572864));
        assertEquals("3.00 GB", FormatUtils.formatSize(3221225472L));

        // player positions are milliseconds; the hour appears only when there is one
        assertEquals("00:00", FormatUtils.formatTime(999));
        assertEquals("01:05", FormatUtils.formatTime(65000));
        assertEquals("1:02:03", FormatUtils.formatTime(3723000));
        // server durations are seconds as text; anything else is shown unchanged
        assertEquals("02:05", FormatUtils.formatDuration("125"));
        assertEquals("3:45", FormatUtils.formatDuration("3:45"));
        assertEquals("", FormatUtils.formatDuration(null));

        assertEquals(7L, FormatUtils.parseLongOrDefault(" 7 ", 0));
        assertEquals(-1, FormatUtils.parseIntOrDefault("1.5", -1));
    }

    @Test
    public void requestSignatureOverTheSortedPairs() {
        // What ApiRequest.sign hands over for params b="x y", a=1, Z=3, a=0: the pairs sorted by
        // name (case-sensitive, equal names in insertion order), raw values, then the secret.
        assertEquals("ea0a1850cbd1e5ee17366c870a29777b",
                FormatUtils.digest("Z=3&a=1&a=0&b=x y&SIGN_SECRET_PLACEHOLDER"));
        // leading zero nibbles are kept: always 32 hex digits
        assertEquals("0cc175b9c0f1b6a831c399e269772661", FormatUtils.digest("a"));
    }

    @Test
    public void m3u8KeyTagAttributes() {
        String tag = "#EXT-X-KEY:METHOD=AES-128,URI=\"https://h/k?a=1,b=2\",IV=0x01";
        assertEquals("https://h/k?a=1,b=2", FormatUtils.getAttribute(tag, "URI"));
        assertEquals("AES-128", FormatUtils.getAttribute(tag, "METHOD"));
        assertEquals("0x01", FormatUtils.getAttribute(tag, "IV"));
        assertNull(FormatUtils.getAttribute(tag, "KEYFORMAT"));
    }

    @Test
    public void segmentDecryptionWithTheStoredKey() throws Exception {
        byte[] key = "0123456789abcdef".getBytes("UTF-8");
        byte[] plain = new byte[1000];
        for (int i = 0; i < plain.length; i++) {
            plain[i] = (byte) i;
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        File keyFile = tmp.newFile("key");
        Files.write(keyFile.toPath(), key);
        File src = tmp.newFile("seg.ts.vm");
        Files.write(src.toPath(), cipher.doFinal(plain));
        File dst = new File(tmp.getRoot(), "seg.ts");

        assertTrue(FormatUtils.decryptAesCbc(src.getPath(), dst.getPath(), keyFile.getPath(), null, 0));
        assertArrayEquals(plain, Files.readAllBytes(dst.toPath()));
        assertFalse(src.exists());

        // a wrong key leaves no segment behind, so the segment counts as not downloaded
        File src2 = tmp.newFile("seg2.ts.vm");
        Files.write(src2.toPath(), cipher.doFinal(plain));
        Files.write(keyFile.toPath(), "fedcba9876543210".getBytes("UTF-8"));
        File dst2 = new File(tmp.getRoot(), "seg2.ts");
        assertFalse(FormatUtils.decryptAesCbc(src2.getPath(), dst2.getPath(), keyFile.getPath(), null, 0));
        assertFalse(dst2.exists());
    }
}
