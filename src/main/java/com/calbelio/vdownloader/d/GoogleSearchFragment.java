/*
 * Home tab that hosts a GoogleHomeBrowser inside the sbRoot container of its layout, with the
 * browser type taken from the fragment arguments. search turns a keyword into a video-search URL
 * and loads it, and release pauses any playing video.
 */
package com.calbelio.vdownloader.d;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.home.HomeTabFragment;

public class GoogleSearchFragment extends HomeTabFragment {
    private GoogleHomeBrowser browser;
    private String searchType;
    /**
     * The keyword is appended, URL-encoded, to this English video-search query.
     */
    private String searchBaseUrl = "http://www.google.com/search?tbm=vid&hl=en&q=";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gp_browser_fragment, container, false);
        ViewGroup contentRoot = (ViewGroup) view.findViewById(R.id.sbRoot);

        Bundle bundle = getArguments();
        // Arguments must be set before the fragment is shown; a null bundle throws here.
        searchType = bundle.getString("type");
        browser = new GoogleHomeBrowser(getActivity(), searchType);
        contentRoot.addView(browser.getRootView());

        return view;
    }

    /**
     * Must be called only after onCreateView, since the browser is created there.
     */
    public void search(String keyword, String from) {
        // Null or empty keywords are ignored; whitespace is not trimmed here.
        if (keyword == null || keyword.equals("")) {
            return;
        }
        // Uri.encode escapes spaces and reserved characters, so "cat videos" gives
        // "...&q=cat%20videos".
        String url = searchBaseUrl + Uri.encode(keyword);
        browser.loadSearchResult(url, searchType, from, keyword);
    }

    public void release() {
        try {
            // Exceptions from pausing are caught so releasing the tab never throws.
            if (browser != null) {
                browser.pauseVideo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
