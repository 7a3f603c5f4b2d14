/*
 * Reports every response as not a redirect, so Apache HttpClient returns 301/302 responses to the
 * caller, where DnsClient.interceptRequest follows the Location itself; getLocationURI is
 * consulted only after a redirect is requested, which this handler never does.
 */
package com.calbelio.vdownloader.browser;

import org.apache.http.HttpResponse;
import org.apache.http.client.RedirectHandler;
import org.apache.http.protocol.HttpContext;

class NoRedirectHandler implements RedirectHandler {
final DnsClient dnsClient;

      NoRedirectHandler(DnsClient dnsClient1){
    dnsClient = dnsClient1;
}

public boolean isRedirectRequested(HttpResponse resp, HttpContext ctx) {
        return false;
        }
public java.net.URI getLocationURI(HttpResponse resp, HttpContext ctx) {
        return null;  // shouldn't get called
        }
}
