/*
 * Encodes bytes as lowercase hex, two characters per byte, high nibble first.
 */
package com.calbelio.vdownloader.player.music.parser;

public class HexUtil {

  final protected static char[] hexArray = "0123456789abcdef".toCharArray();

  public static String toHex(byte[] bytes) {
    // 16进制长度是字节的2倍;
    char[] hexChars = new char[bytes.length * 2];
    int v;
    for (int j = 0; j < bytes.length; j++) {
      // The mask turns a signed byte such as -85 into 171, giving 'a' from 171>>>4 and 'b' from
      // 171&15.
      v = bytes[j] & 0xFF;
      hexChars[j * 2] = hexArray[v >>> 4];
      hexChars[j * 2 + 1] = hexArray[v & 0x0F];
    }
    return new String(hexChars);
  }

}
