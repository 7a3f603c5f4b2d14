/*
 * Response validator for ApiRequest whose validate answers false for any content string, null or
 * empty included, so every response fails this check.
 */
package com.calbelio.vdownloader;

import com.calbelio.vdownloader.network.ApiRequest;

class ActivityRejectingFilter implements ApiRequest.ResponseValidator {
    final MainActivity activity;

    ActivityRejectingFilter(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean validate(String content) {
        return false;
    }
}
