/*
 * Hostname verifier that passes every check to VDUtil.verify and returns its answer unchanged.
 */
package com.calbelio.vdownloader.download.service;

import com.astudio.autil.VDUtil;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

final class DelegatingHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        return VDUtil.verify(hostname, session);
    }
}
