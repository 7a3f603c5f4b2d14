package com.calbelio.vdownloader.share;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;

/**
 * Used instead of the app's own search and share pages when MainActivity.isExitDisabled(): the
 * content is handed to other apps through the system's share sheet, a search term to the
 * system's web search.
 */
public class ShareHelper {
    private final Activity activity;
    private String content;

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Opens the share sheet with the content set last.
     */
    public void setShowing(boolean animated) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, this.content);
        this.activity.startActivity(Intent.createChooser(intent, null));
    }

    public void search(String keyword) {
        Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
        intent.putExtra(SearchManager.QUERY, keyword);
        this.activity.startActivity(intent);
    }
}
