/*
 * Embedded browser view used by the Google search tab. It opens the Google home page only when the
 * type is "gp_home", and hides the title bar and home button. Before each search load it records
 * the type, source and keyword of the search, and it switches the reload button between stop and
 * refresh while a page loads.
 */
package com.calbelio.vdownloader.d;

import android.content.Context;
import android.view.View;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.browser.BrowserActivityView;

public class GoogleHomeBrowser extends BrowserActivityView {

    private final String homeUrl = "https://www.google.com/";

    public GoogleHomeBrowser(Context context, String type) {
        super(context);
        // Any other type leaves the view empty until loadSearchResult is called.
        if (type != null && "gp_home".equals(type)) {
            searchType = type;
            loadPage("https://www.google.com/", type);
        }
    }

    @Override
    protected void initWebView() {
        super.initWebView();

        //hide browser title
        View browserTitleLay = findView(R.id.layBroswerTitle);
        browserTitleLay.setVisibility(View.GONE);
        View homeBtn = findView(R.id.btnHome);
        homeBtn.setVisibility(View.GONE);
    }

    public void loadSearchResult(String url, String type, String from, String keyword) {
        // The search fields are stored before loadPage so they already hold this search's values
        // when the load begins.
        searchType = type;
        searchFrom = from;
        searchKeyword = keyword;
        loadPage(url, type);
    }

    @Override
    protected void onProgressChanged2(int newProgress) {
        View progressBar = findView(R.id.loadingBar);
        // Below 100 the page is still loading, so the loading bar is shown and the reload button
        // becomes a stop button tagged "stop"; at 100 both revert and the tag is "refresh".
        if(newProgress < 100) {
            progressBar.setVisibility(View.VISIBLE);
            reloadButton.setTag("stop");
            reloadButton.setImageResource(R.drawable.browser_stop_selector);
        } else {
            progressBar.setVisibility(View.GONE);
            reloadButton.setTag("refresh");
            reloadButton.setImageResource(R.drawable.browser_refresh_selector);
        }
    }
}
