/*
 * Maps the search type keys YOUTUBE and GOOGLE to base query URLs; callers append the encoded
 * keyword.
 */
package com.calbelio.vdownloader.search;

import java.util.HashMap;

final class SearchUrlMap extends HashMap<String, String> {
	SearchUrlMap() {
		put("YOUTUBE","http://m.youtube.com/results?q=");
		put("GOOGLE","http://www.google.com/search?tbm=vid&hl=en&q=");
	}
}
