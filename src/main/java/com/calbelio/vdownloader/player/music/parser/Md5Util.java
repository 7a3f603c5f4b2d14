/*
 * md5 returns the 16-byte MD5 digest of the array, or null if the platform lacks MD5, and md5Hex
 * renders it as 32 lowercase hex characters.
 */
package com.calbelio.vdownloader.player.music.parser;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {


    public static byte[] md5(byte[] bytes) {
        byte digest[] = null;
        try {
            MessageDigest digester = MessageDigest
                    .getInstance("MD5");
            digester.update(bytes);

           digest = digester.digest();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return digest;
    }

    public static String md5Hex(byte[] bytes) {

        byte[] digest = md5(bytes);
        return HexUtil.toHex(digest);

    }
}
