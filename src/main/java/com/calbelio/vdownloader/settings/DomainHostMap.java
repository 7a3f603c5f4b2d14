/*
 * Maps each site label shown on the About page to the host opened for it; keys must equal the
 * trimmed label text.
 */
package com.calbelio.vdownloader.settings;

import java.util.HashMap;

final class DomainHostMap extends HashMap<String, String> {

    DomainHostMap() {
        put("dailymotion.com", "www.dailymotion.com");
        put("funnyordie.com", "www.funnyordie.com");
        put("vuclip.com", "m.vuclip.com");
        put("vimeo.com", "vimeo.com");
    }
}
