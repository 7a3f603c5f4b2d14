/*
 * Callback for the share lookup started from a JS-open intent's p value; it hands the response to
 * handleShareData and returns false.
 */
package com.calbelio.vdownloader.utils;

import com.calbelio.vdownloader.network.ApiRequest;

class JsOpenShareCallback implements ApiRequest.ResponseValidator {
    final ShareLinkHandler owner;

    JsOpenShareCallback(ShareLinkHandler owner) {
        this.owner = owner;
    }

    @Override
    public boolean validate(String data) {
        owner.handleShareData(data);
        return false;
    }
}
