/*
 * Lazily builds one shared DefaultHttpClient on a thread-safe connection pool. It uses 12-second
 * connect and read timeouts, at most six connections in total and per route, HTTP/1.1 with UTF-8
 * content, and RetryUpToThree to decide retries after I/O errors. getClient is synchronized, so
 * only one caller runs initClient. readStream turns a response stream into one string.
 */
package com.calbelio.vdownloader.network;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpVersion;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpClientManager {
	private static HttpClientManager instance;

	private static String userAgent;
	
	/**
	 * Called only from getClient while it holds the class lock; it fills the static instance.
	 */
	private static void initClient() {
		instance = new HttpClientManager();
		RetryUpToThree retry = new RetryUpToThree();
		MaxSixPerRoute connPerRoute = new MaxSixPerRoute();

		// Create and initialize HTTP parameters
		BasicHttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, 12000);
		HttpConnectionParams.setSoTimeout(params, 12000);
		HttpConnectionParams.setSocketBufferSize(params, 8192);
		HttpConnectionParams.setTcpNoDelay(params, true);
		// With stale checking off, a pooled connection that the server has closed shows up as an
		// I/O error when used, and the retry handler then decides whether to repeat the request.
		HttpConnectionParams.setStaleCheckingEnabled(params, false);
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, "utf-8");
		HttpProtocolParams.setUseExpectContinue(params, true);
		HttpProtocolParams.setUserAgent(params, buildUserAgent(false));
		ConnManagerParams.setMaxTotalConnections(params, 6);
		ConnManagerParams.setMaxConnectionsPerRoute(params, connPerRoute);

		// Create and initialize scheme registry
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		// A NoSuchMethodError during registration is caught and ignored, leaving the registry with
		// whichever schemes were registered before it.
		try {
			schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		} catch (java.lang.NoSuchMethodError e) {
		}

		// Create an HttpClient with the ThreadSafeClientConnManager.
		// This connection manager must be used if more than one thread will
		// be using the HttpClient.
		ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);

		instance.client = new DefaultHttpClient(cm, params);
		instance.client.setHttpRequestRetryHandler(retry);
	}

	private DefaultHttpClient client;

	private HttpClientManager() {
		
	}

	public synchronized static DefaultHttpClient getClient() {
		if (instance == null) {
			initClient();
		}
		return instance.client;
		
	}
	
	/**
	 * Lines are joined with no separator, so line breaks are dropped; bytes are decoded with the
	 * platform default charset, and any failure returns an empty string.
	 */
	public static String readStream(InputStream in) {
		BufferedReader reader = null;
		try {
			StringBuilder sb = new StringBuilder();
			reader = new BufferedReader(new InputStreamReader(in));
			String line;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			return sb.toString();
		} catch (Throwable e) {
			return "";
		} finally {
			if (reader != null)
				try {
					reader.close();
				} catch (Throwable e) {
					e.printStackTrace();
				}
		}
	}
	
	private static String buildUserAgent(boolean isMobile) {
		return userAgent;
	}
}
