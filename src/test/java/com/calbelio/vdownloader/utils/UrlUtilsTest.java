package com.calbelio.vdownloader.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UrlUtilsTest {
    @Test
    public void hostRules() {
        assertEquals("example.com", UrlUtils.stripSubdomains("a.b.example.com"));
        assertEquals("localhost", UrlUtils.stripSubdomains("localhost"));
        assertEquals("host", UrlUtils.getHostWithoutPort("host:8080"));
        assertEquals(8080, UrlUtils.getPort("host:8080"));
        assertEquals(80, UrlUtils.getPort("host"));
        assertEquals("/a?b=1", UrlUtils.getPathAndQuery("http://h/a?b=1"));
    }
}
