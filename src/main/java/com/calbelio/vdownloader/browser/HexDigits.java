/*
 * Holds the sixteen uppercase hexadecimal digit characters in one instance field.
 */
package com.calbelio.vdownloader.browser;

public class HexDigits {
    final String hexDigits = "0123456789ABCDEF";

    public HexDigits(){
    }
}
