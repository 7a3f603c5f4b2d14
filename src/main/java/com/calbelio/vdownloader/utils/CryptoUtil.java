package com.calbelio.vdownloader.utils;

import java.nio.charset.Charset;

import java.util.Base64;

/**
 * The app's cipher for server "data" fields, request values and its stored data and config
 * files: the UTF-8 bytes XORed with a repeating key, then Base64. The stand-in server uses the
 * same class, so both ends agree.
 */
public class CryptoUtil {
	private static final Charset UTF8 = Charset.forName("UTF-8");

	private static final byte[] KEY = "vdownloader".getBytes(UTF8);

	/**
	 * A null text gives null.
	 */
	public static String encrypt(String text) {
		if (text == null) {
			return null;
		}
		return Base64.getEncoder().encodeToString(xor(text.getBytes(UTF8)));
	}

	/**
	 * Line breaks and other characters outside the Base64 alphabet are skipped, so text read
	 * line by line from an asset decrypts too. A null text gives null; text that is not Base64
	 * throws IllegalArgumentException.
	 */
	public static String decrypt(String text) {
		if (text == null) {
			return null;
		}
		byte[] data = Base64.getMimeDecoder().decode(text);
		return new String(xor(data), UTF8);
	}

	/**
	 * The name under which an encrypted file is stored, in assets and in the data directory:
	 * "conf.xml" gives "conf.xml.enc".
	 */
	public static String cacheFileName(String name) {
		return name + ".enc";
	}

	private static byte[] xor(byte[] data) {
		byte[] out = new byte[data.length];
		for (int i = 0; i < data.length; i++) {
			out[i] = (byte) (data[i] ^ KEY[i % KEY.length]);
		}
		return out;
	}
}
