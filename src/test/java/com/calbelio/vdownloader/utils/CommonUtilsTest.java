package com.calbelio.vdownloader.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CommonUtilsTest {
    @Test
    public void typedAndSharedAddresses() {
        // the search box says "go" for an address, with or without scheme, and "search" otherwise
        assertTrue(CommonUtils.isValidUrl("m.example.com/watch?v=1"));
        assertTrue(CommonUtils.isValidUrl(" https://example.com "));
        assertFalse(CommonUtils.isValidUrl("funny cats"));
        assertFalse(CommonUtils.isValidUrl(null));

        // a shared text keeps only its first address
        assertEquals("https://x.example/v?id=1",
                CommonUtils.extractUrl("Watch https://x.example/v?id=1 and http://y.example"));
        assertNull(CommonUtils.extractUrl("no link here"));
    }
}
