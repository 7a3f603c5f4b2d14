package com.calbelio.vdownloader.d;

import android.content.Context;
import android.net.Uri;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.calbelio.vdownloader.ClickablePage;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.search.SearchHistoryStore;
import com.calbelio.vdownloader.utils.CommonUtils;
import com.calbelio.vdownloader.utils.SoftKeyboardUtils;

import java.util.List;

/**
 * The search page of the Google variant: a search bar over the search history. A search shows
 * the Google video results, or the page of a typed URL, in a GoogleHomeBrowser below the bar.
 */
public class SearchPanel extends ClickablePage {

    /**
     * The keyword is appended, URL-encoded, as GoogleSearchFragment does.
     */
    static final String SEARCH_URL = "http://www.google.com/search?tbm=vid&hl=en&q=";

    EditText searchInput;
    ImageButton clearButton;
    ImageButton voiceButton;
    Button actionButton;
    ListView historyList;
    TextWatcher searchTextWatcher;
    GoogleHomeBrowser browser;
    View browserView;

    public SearchPanel(Context context) {
        super(context, R.layout.gp_search_page);
        screenName = "GoogleSearch";

        setClickListeners(R.id.btnBack, R.id.btnSearch, R.id.btnClear);

        searchInput = (EditText) findView(R.id.searchEt);
        clearButton = (ImageButton) findView(R.id.btnClear);
        voiceButton = (ImageButton) findView(R.id.btnVoice);
        actionButton = (Button) findView(R.id.btnSearch);
        historyList = (ListView) findView(R.id.lvSearchHistory);

        // The watcher is attached on the first touch, so text set by code does not toggle the
        // buttons before the user types.
        searchTextWatcher = new SearchTextWatcher(this);
        searchInput.setOnTouchListener(new SearchTouchListener(this));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));

        browser = new GoogleHomeBrowser(context, "gp_search");
        browserView = browser.getRootView();
        ((ViewGroup) findView(R.id.sbRoot)).addView(browserView);

        showHistory();
    }

    /**
     * Shows the stored history (newest first) in place of the results.
     */
    void showHistory() {
        List<String> history = SearchHistoryStore.loadHistory();
        if (history == null || history.isEmpty()) {
            historyList.setAdapter(null);
        } else {
            historyList.setAdapter(new ArrayAdapter<String>(context,
                    android.R.layout.simple_list_item_1, history));
            historyList.setOnItemClickListener(new HistoryItemClickListener(this, history));
        }
        historyList.setVisibility(View.VISIBLE);
        browserView.setVisibility(View.GONE);
    }

    /**
     * A null or empty keyword is ignored. The keyword goes into the search history; from is the
     * search source ("edit", "history") passed on to the browser.
     */
    public void search(String keyword, String from) {
        // Removed before setText so the programmatic change does not toggle the buttons. The next
        // touch attaches it again.
        searchInput.removeTextChangedListener(searchTextWatcher);
        if (keyword == null || keyword.equals("")) {
            return;
        }
        SoftKeyboardUtils.hideKeyboard(activity, searchInput);
        searchInput.setText(keyword);
        searchInput.setSelection(keyword.length());
        clearButton.setVisibility(View.VISIBLE);

        SearchHistoryStore.addHistory(keyword);

        String url = CommonUtils.isValidUrl(keyword) ? keyword : SEARCH_URL + Uri.encode(keyword);
        historyList.setVisibility(View.GONE);
        browserView.setVisibility(View.VISIBLE);
        browser.loadSearchResult(url, "gp_search", from, keyword);
    }

    @Override
    protected void onButtonClick(View view, int id) {
        super.onButtonClick(view, id);
        if (id == R.id.btnSearch) {
            search(searchInput.getText().toString().trim(), "edit");
        } else if (id == R.id.btnClear) {
            searchInput.setText("");
            clearButton.setVisibility(View.GONE);
            actionButton.setText(R.string.s_enter);
            showHistory();
        }
    }
}
