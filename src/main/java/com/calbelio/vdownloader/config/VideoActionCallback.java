/*
 * Response handler for video action reports; it prints the raw response to standard output and
 * does nothing else.
 */
package com.calbelio.vdownloader.config;

import com.calbelio.vdownloader.network.ApiRequest;

final class VideoActionCallback implements ApiRequest.ResponseValidator {
    VideoActionCallback() {
    }

    @Override
    public boolean validate(String result) {
        System.out.println("videoActionRequest " + result);
        return false;
    }
}
