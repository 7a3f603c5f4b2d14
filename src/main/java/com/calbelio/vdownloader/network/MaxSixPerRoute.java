/*
 * Per-route connection limit for HttpClientManager's pool: six for every route, matching the
 * pool's total cap of six.
 */
package com.calbelio.vdownloader.network;

import org.apache.http.conn.params.ConnPerRoute;
import org.apache.http.conn.routing.HttpRoute;

final class MaxSixPerRoute implements ConnPerRoute {
	@Override
	public int getMaxForRoute(HttpRoute route) {
		return 6;
	}
}
