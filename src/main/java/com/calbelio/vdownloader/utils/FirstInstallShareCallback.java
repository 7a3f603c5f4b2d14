/*
 * Response callback for the first-install share lookup; it passes the raw response to
 * handleShareData and always returns false.
 */
package com.calbelio.vdownloader.utils;

import com.calbelio.vdownloader.network.ApiRequest;

class FirstInstallShareCallback implements ApiRequest.ResponseValidator {
    final ShareLinkHandler owner;

    FirstInstallShareCallback(ShareLinkHandler owner) {
        this.owner = owner;
    }

    @Override
    public boolean validate(String data) {
        owner.handleShareData(data);
        return false;
    }
}
