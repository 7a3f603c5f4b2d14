/*
 * Callback for the share lookup started by handleOpenIntent with the fbOpenData extra; it forwards
 * the response to handleShareData and returns false.
 */
package com.calbelio.vdownloader.utils;

import com.calbelio.vdownloader.network.ApiRequest;

class OpenIntentShareCallback implements ApiRequest.ResponseValidator {
    final ShareLinkHandler owner;

    OpenIntentShareCallback(ShareLinkHandler owner) {
        this.owner = owner;
    }

    @Override
    public boolean validate(String data) {
        owner.handleShareData(data);
        return false;
    }
}
