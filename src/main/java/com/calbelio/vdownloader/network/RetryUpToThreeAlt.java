/*
 * Same rule as RetryUpToThree: it retries while the execution count is below three, so there are
 * at most three attempts, for any exception.
 */
package com.calbelio.vdownloader.network;

import java.io.IOException;

import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

final class RetryUpToThreeAlt implements HttpRequestRetryHandler {
    @Override
    public boolean retryRequest(IOException exception, int executioncount, HttpContext context) {       
        return executioncount < 3;
    }
}
