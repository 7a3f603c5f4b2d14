/*
 * Hands a server answer for a filter lookup to FilterRequest.onResponse; the boolean it returns
 * becomes this validator's answer to ApiRequest.
 */
package com.calbelio.vdownloader.browser;

import com.calbelio.vdownloader.network.ApiRequest;

class FilterRequestCallback implements ApiRequest.ResponseValidator {
    final FilterRegistry.FilterRequest request;

    FilterRequestCallback(FilterRegistry.FilterRequest request) {
        this.request = request;
    }

    @Override
    public boolean validate(String response) {
        return this.request.onResponse(response);
    }
}
