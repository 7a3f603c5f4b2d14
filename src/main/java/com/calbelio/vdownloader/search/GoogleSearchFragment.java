/*
 * Hosts a SearchBrowser inside a fragment and runs keyword searches in it. The fragment's "type"
 * argument, read in onCreateView, picks the base query URL from searchUrls, so search works only
 * after the view has been created.
 */
package com.calbelio.vdownloader.search;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbelio.vdownloader.R;

import java.util.Map;

public class GoogleSearchFragment extends Fragment {
	public static Map<String, String> searchUrls = new SearchUrlMap();
	private SearchBrowser browser;
	private String type;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.search_browser_fragment,
				container, false);
		ViewGroup root = (ViewGroup) view.findViewById(R.id.sbRoot);
		type = getArguments().getString("type");
		browser = new SearchBrowser(getActivity());
		root.addView(browser.getRootView());
		return view;
	}

	public void search(String keyword, String type) {
		if (keyword == null || keyword.equals("")) {
			return;
		}
		// this.type selects the URL and becomes the browser's search type, while the type
		// parameter is passed on as the place the search came from.
		String base = searchUrls.get(this.type);
		String url = base + Uri.encode(keyword);
		browser.search(url, this.type, type, keyword);
	}

	/**
	 * Called when the search page leaves its results view: the page stops loading and any video
	 * in it is paused.
	 */
	public void reset() {
		try {
			if (browser != null) {
				browser.destroyPage();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pauses the page's video; as in reset, failures are only printed.
	 */
	public void pause() {
		try {
			if (browser != null) {
				browser.pauseVideo();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
