/*
 * Returns a new random UUID as its 36-character hyphenated text.
 */
package com.calbelio.vdownloader.utils;

import java.util.UUID;

public class UuidGenerator {

    public static synchronized String randomUuid() {
        UUID uuid = UUID.randomUUID();
        return uuid.toString();
    }
}
