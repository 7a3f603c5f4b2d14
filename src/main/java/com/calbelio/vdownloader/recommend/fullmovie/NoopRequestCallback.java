/*
 * Ignores every response and always reports false, for requests such as resource click reports
 * whose replies are not used.
 */
package com.calbelio.vdownloader.recommend.fullmovie;

import com.calbelio.vdownloader.network.ApiRequest;

final class NoopRequestCallback implements ApiRequest.ResponseValidator {
    @Override
    public boolean validate(String str) {
        return false;
    }
}
