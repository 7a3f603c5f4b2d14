/*
 * Handles the hot-keyword response: it parses the keywords and shows one, chosen at random, as the
 * home search box hint.
 */
package com.calbelio.vdownloader.home;

import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.recommend.RecomSearchHelper;

import java.util.List;
import java.util.Random;

class HotKeywordCallback implements ApiRequest.ResponseValidator {
	final HomePage home;

	HotKeywordCallback(HomePage home) {
		this.home = home;
	}

	@Override
	public boolean validate(String res) {
		try {
			// A non-empty list gives a uniform pick; with 5 keywords the index falls in 0 to 4. An
			// empty list, a null list or a parse error returns false and leaves the hint
			// unchanged.
			List<String> keys = RecomSearchHelper.parseKeywords(res);
			if (keys != null && !keys.isEmpty()) {
				Random rand = new Random();
				int index = rand.nextInt(keys.size());
				home.searchText.setText(keys.get(index));
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
