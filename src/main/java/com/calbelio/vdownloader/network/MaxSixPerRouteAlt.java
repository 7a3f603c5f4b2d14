/*
 * Per-route connection limit that allows six connections for every route, the same rule as
 * MaxSixPerRoute.
 */
package com.calbelio.vdownloader.network;

import org.apache.http.conn.params.ConnPerRoute;
import org.apache.http.conn.routing.HttpRoute;

final class MaxSixPerRouteAlt implements ConnPerRoute {
	@Override
	public int getMaxForRoute(HttpRoute route) {
		return 6;
	}
}
