/*
 * Retry rule for the shared HttpClient, which passes the attempt number. Counts 1 and 2 retry and
 * count 3 stops, giving at most three attempts whatever the exception.
 */
package com.calbelio.vdownloader.network;

import java.io.IOException;

import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

final class RetryUpToThree implements HttpRequestRetryHandler {
	@Override
	public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
		boolean retry = executionCount < 3;
		return retry;
	}
}
