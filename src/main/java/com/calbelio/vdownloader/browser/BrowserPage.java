/*
 * Runs one in-app browser tab around a custom WebView: it wires the toolbar buttons, tracks load
 * progress, reads the back/forward list for history, bookmarks and shortcuts, and drives a
 * video-detection flow. The download button leads to parseVideo, which reuses the current
 * VideoDownloadDialog (the sniffer field) or builds one in getVideoInfo and starts page JavaScript
 * or a filter loader. Results come back through onVideoFound, postResult, addVideoInfo, addUrl and
 * onVideoInfo, and each of these hands the work to runOnUi before touching the dialog. The
 * sniffer, urlFilter, retrier, pendingUrl, canDownload, isHidden and autoDownload fields are
 * shared by all of these paths. updateDownloadButton uses them to show or hide the download bar
 * and can start one automatic parse.
 */
package com.calbelio.vdownloader.browser;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.astudio.acta.Event;
import com.astudio.autil.VDUtil;
import com.calbelio.vdownloader.ClickablePage;
import com.calbelio.vdownloader.LogPage;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.favhis.BookmarkPage;
import com.calbelio.vdownloader.favhis.BookmarkStore;
import com.calbelio.vdownloader.favhis.HistoryManager;
import com.calbelio.vdownloader.favhis.PopupItem;
import com.calbelio.vdownloader.favhis.PopupMenuAdapter;
import com.calbelio.vdownloader.ninegame.NineGamePage;
import com.calbelio.vdownloader.search.SearchPage;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.CommonUtils;
import com.calbelio.vdownloader.utils.GuideHelper;
import com.calbelio.vdownloader.utils.HomeTabManager;
import com.calbelio.vdownloader.utils.ShortcutUtils;
import com.calbelio.vdownloader.utils.UiCallbacks;
import com.calbelio.vdownloader.utils.UrlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class BrowserPage extends ClickablePage {
    /**
     * Handler created on the constructing thread; the progress timer's background ticks post
     * through it so the progress bar is only touched there.
     */
    Handler handler = new Handler();
    /**
     * When true, updateDownloadButton calls parseVideo once, as soon as downloading is possible
     * and the page is not hidden, then clears it; a hidden page also clears it.
     */
    public boolean autoDownload = false;

    protected ImageButton reloadButton;
    private BrowserCallback listener;
    protected WebViewE webView;
    /**
     * Current video dialog, created lazily by several callbacks; parseVideo keeps it while it is
     * showing or holds info, otherwise resets it and drops it.
     */
    VideoDownloadDialog sniffer;
    String pageUrl;
    String pageTitle;
    WebViewHelper webViewHelper;
    ImageButton backButton;
    ImageButton forwardButton;
    ImageButton downloadButton;
    LinearLayout downloadLayout;
    ImageButton moreButton;
    ProgressBar progressBar;
    UrlFilter urlFilter;

    protected String searchType;
    protected String searchKeyword;
    protected String searchFrom;

    /**
     * When non-null, parseVideo and getVideoInfo use this instead of the WebView's current URL.
     */
    String pendingUrl;
    /**
     * isBlankPage treats a current URL equal to this, ignoring case, as a blank page.
     */
    String lastUrl;
    boolean pageStarted;
    /**
     * While true the download bar stays hidden and any pending auto-download is cancelled.
     */
    boolean isHidden;
    String jsKey;
    FilterRegistry filterRegistry;
    HexDigits helper;
    /**
     * Gate for the download bar; updateDownloadButton forces it false when a urlFilter exists and
     * rejects the current URL.
     */
    boolean canDownload;
    ImageButton downloadManButton;
    TextView tabsCountView;
    ImageView tabIcon;
    TextView urlInput;
    UrlRetrier retrier;
    boolean isFavorite = false;

    String referrer;

    public void setListener(BrowserCallback listener) {
        this.listener = listener;
    }

    /**
     * initWebView must run after super has inflated the layout, because it looks up every view by
     * id.
     */
    public BrowserPage(Context context) {
        super(context, R.layout.browser_page);
        screenName = "Browser";
        initWebView();
        this.helper = new HexDigits();
        new LogPage(this.context).refreshLogState();
    }

    /**
     * Guarded so a missing tab counter view makes this a no-op instead of a NullPointerException.
     */
    public void setTabCount(String size) {
        if (tabsCountView != null) {
            tabsCountView.setText(size);
        }
    }

    public void updateTabIcon() {
        if (tabIcon == null || tabsCountView == null) {
            return;
        }
        // Reads the same preference key that toggleIncognito flips, so the tab icon follows the
        // incognito state.
        if (AppSettings.getBoolean("browser_incognito_mode", false)) {
            tabIcon.setImageResource(R.drawable.browser_tab_incognito_selector);
        } else {
            tabIcon.setImageResource(R.drawable.browser_tab_selector);
        }
    }

    public interface BrowserCallback {
        void onTabsClick();

        void onExitClick();
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    @Override
    public void onLeave() {
        // Leaving the page pauses any playing video; failures are only printed so navigation
        // continues.
        try {
            pauseVideo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pauseVideo() {
        try {
            // The script pauses only the first video element, and its own try/catch keeps pages
            // without a video from raising script errors.
            loadUrl("javascript:try {document.getElementsByTagName('video')[0].pause();} catch(err) {}");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void destroyPage() {
        try {
            pauseVideo();

            webView.stopLoading();
            webView.destroyDrawingCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no WebView or a null URL the call silently does nothing.
     */
    protected void loadUrl(String url) {
        if (this.webView != null && url != null) {
            this.webView.loadUrl(url);
        }
    }

    /**
     * All three must be non-null; loadPage always passes the map just built by setHeaders.
     */
    protected void loadUrlWithHeaders(String url, Map<String, String> extraHeaders) {
        if (this.webView != null && url != null && extraHeaders != null) {
            this.webView.loadUrl(url, extraHeaders);
        }
    }

    protected void initWebView() {
        webView = (WebViewE) findView(R.id.webView);
        try {
            webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

            WebSettings webSettings = this.webView.getSettings();

            // Enable javascript
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSupportZoom(false);
            webSettings.setDomStorageEnabled(true);
            webSettings.setPluginState(WebSettings.PluginState.ON);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each listed id is routed to onButtonClick below.
        setClickListeners(R.id.btnExit,
                R.id.btnDownload,
                R.id.btnWebBack,
                R.id.btnWebForwrad,
                R.id.btnHome,
                R.id.btnReflash,
                R.id.btnMore,
                R.id.btnTab,
                R.id.laySearch,
                R.id.btnBrowserHistory,
                R.id.btnDownloadMan,
                R.id.btnShop);

        // The shop button stays visible only when the games tab preference is set; the first
        // branch just looks the view up.
        if (HomeTabManager.isPreferenceSet(HomeTabManager.gamesTab)) {
            findView(R.id.btnShop);
        } else {
            findView(R.id.btnShop).setVisibility(View.GONE);
        }

        downloadManButton = (ImageButton) findView(R.id.btnDownloadMan);
        downloadButton = (ImageButton) findView(R.id.btnDownload);

        moreButton = (ImageButton) findView(R.id.btnMore);
        backButton = (ImageButton) findView(R.id.btnWebBack);
        forwardButton = (ImageButton) findView(R.id.btnWebForwrad);

        progressBar = (ProgressBar) findView(R.id.prsBar);

        downloadLayout = (LinearLayout) findView(R.id.layoutDownload);
        urlInput = (TextView) findView(R.id.btnUrlInput);

        // The download bar starts hidden; updateDownloadButton reveals it when a downloadable page
        // is detected.
        downloadLayout.setVisibility(View.GONE);

        reloadButton = (ImageButton) findView(R.id.btnReflash);

        tabsCountView = (TextView) findView(R.id.txtTabsCount);
        tabIcon = (ImageView) findView(R.id.btnTab);

        // Must run after tabIcon and tabsCountView are assigned, since updateTabIcon returns early
        // when either is null.
        updateTabIcon();

        webViewHelper = new WebViewHelper();
        webViewHelper.attach(this.webView);

    }

    /**
     * A null current URL counts as blank. If lastUrl is null, equalsIgnoreCase returns false, so
     * any real URL counts as not blank.
     */
    public boolean isBlankPage() {
        String url = this.webView.getCurrentUrl();
        if (url == null) {
            return true;
        }
        return url.equalsIgnoreCase(lastUrl);
    }

    /**
     * Builds a five-entry popup whose positions 0 to 4 must match the order the items are added,
     * because the click switch below dispatches by position.
     */
    private void showMoreMenu(View view) {

        LayoutInflater inflater = LayoutInflater.from(context);
        final ListView popupList = (ListView) inflater.inflate(R.layout.browser_popup, null);
        int incognito = AppSettings.getBoolean("browser_incognito_mode", false) ? R.drawable.browser_incognito_small_enable : R.drawable.browser_incognito_small_disable;
        List<PopupItem> list = new ArrayList<>();
        list.add(new PopupItem(R.drawable.browser_bookmark, activity.getResources().getString(R.string.browser_popup_item_bookmark_history)));
        list.add(new PopupItem(R.drawable.browser_bookmark_add, activity.getResources().getString(R.string.browser_popup_item_add_bookmark)));
        list.add(new PopupItem(R.drawable.browser_shortcut_add, activity.getResources().getString(R.string.browser_popup_item_add_short_cut)));
        list.add(new PopupItem(incognito, activity.getResources().getString(R.string.browser_popup_item_incognito)));
        list.add(new PopupItem(R.drawable.browser_refresh, activity.getResources().getString(R.string.browser_popup_item_refresh)));
        PopupMenuAdapter adapter = new PopupMenuAdapter(activity, list);
        popupList.setAdapter(adapter);
        // The popup is sized at 180 by 235 dp, converted to pixels for the current screen density.
        final PopupWindow window = CommonUtils.showPopup(view, popupList, CommonUtils.dpToPx(180.0F, context), CommonUtils.dpToPx(235.0F, context));
        popupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                switch (position) {
                    case 0:
                        BookmarkPage pp = new BookmarkPage(context);
                        pp.hideAndShowPrevious(true);
                        pauseVideo();
                        break;
                    case 1:
                        addBookmark();
                        break;
                    case 2:
                        addShortcut();
                        break;
                    case 3:
                        toggleIncognito();
                        break;
                    case 4:
                        refreshPage();
                        break;
                    default:
                        break;
                }
                // The popup closes after any click, including positions the switch does not
                // handle.
                if (window != null && window.isShowing()) {
                    window.dismiss();
                }
            }

        });
    }

    /**
     * Uses a snapshot of the back/forward list; an empty list gives current index -1, which shows
     * the "no fav" toast instead of saving.
     */
    private void addBookmark() {
        WebBackForwardList history = webView.copyBackForwardList();
        int invalidItem = -1;
        int index = history.getCurrentIndex();
        if (index > invalidItem) {
            WebHistoryItem item = history.getItemAtIndex(index);
            String url = item.getUrl();
            // A false result from the store is reported as an existing bookmark.
            if (BookmarkStore.addBookmark(item.getTitle(), url)) {
                Toast.makeText(activity, "Bookmark added", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(activity, "Bookmark existing", Toast.LENGTH_LONG).show();
            }
        } else Toast.makeText(activity, "no fav", Toast.LENGTH_LONG).show();
    }

    /**
     * The shortcut is labeled with the page host and points at the full URL of the current history
     * entry.
     */
    private void addShortcut() {
        WebBackForwardList history = webView.copyBackForwardList();
        int invalidItem = -1;
        int index = history.getCurrentIndex();
        if (index > invalidItem) {
            WebHistoryItem item = history.getItemAtIndex(index);
            String url = item.getUrl();
            ShortcutUtils.addShortcut(context, ShortcutUtils.browserType, UrlUtils.getHost(url), url);
        } else Toast.makeText(activity, "no fav", Toast.LENGTH_LONG).show();
    }

    /**
     * enable holds the old state, so !enable is the new one. For example, old false stores true,
     * shows the "on" toast and tracks "true".
     */
    private void toggleIncognito() {
        boolean enable = AppSettings.getBoolean("browser_incognito_mode", false);
        AppSettings.setBoolean("browser_incognito_mode", !enable);
        updateTabIcon();
        if (!enable) {
            Toast.makeText(activity, "Incognito Browsing is on", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "Incognito Browsing is disable", Toast.LENGTH_SHORT).show();
        }
        AnalyticsManager.getInstance().track("browser_incognito_mode",
                "mode",
                String.valueOf(!enable));
    }

    private void refreshPage() {
        stopLoading();
        reloadPage();
    }

    /**
     * Unlike goBack2, this refreshes the back, forward and more buttons after navigating.
     */
    void goBackPage() {
        this.webView.goBack();
        updateNavButtons();
    }

    /**
     * Does nothing without a urlFilter, and pauses playback before any analysis starts.
     */
    void parseVideo() {
        if (urlFilter == null) {
            return;
        }

        pauseVideo();
        // Search analytics are sent only when the page was opened from a search, meaning
        // searchType is non-empty.
        if (searchType != null && !searchType.equals("")) {
            if (pendingUrl == null) {
                webView.getCurrentUrl();
            }
            AnalyticsManager.getInstance().track("searchx_result",
                    "key_word",
                    searchKeyword,
                    "type",
                    searchType,
                    "from",
                    searchFrom);
        }

        // Sniffing is used when a retrier exists or the filter does not use blank analytics;
        // otherwise the activity's video dialog opens directly on the URL.
        if (retrier != null || !urlFilter.blankAnalytics) {
            if (sniffer != null) {
                // A dialog already on screen blocks a second parse, and one that already holds
                // info is shown again instead of reparsing.
                if (sniffer.isDialogShowing()) {
                    return;
                }
                if (sniffer.hasVideoInfo()) {
                    sniffer.showFormatDialog();
                    return;
                }
                // A stale dialog is reset and dropped so getVideoInfo builds a fresh one.
                sniffer.resetState(false, false);
                sniffer = null;
            }
            getVideoInfo(false);
        } else {
            String url = this.pendingUrl;
            if (url == null) {
                url = this.webView.getCurrentUrl();
            }
            activity.showVideoDialogDirect(url, referrer,
                    null, null, null, lifecycleListener);
        }
    }

    /**
     * Saves only when the page is not blank and the current entry is the last in history. For
     * example, with size 3, index 2 is saved but index 1 (after going back) is skipped.
     */
    void saveHistory() {
        if (isBlankPage()) {
            return;
        }
        int element = -1;
        WebBackForwardList history = this.webView.copyBackForwardList();
        int index = history.getCurrentIndex();
        if (index > element) {
            int n = index == history.getSize() - 1 ? 1 : 0;
            if (n != 0) {
                WebHistoryItem item = history.getItemAtIndex(index);
                HistoryManager.addHistory(item.getTitle(), item.getUrl());
            }
        }
    }

    /**
     * Same last-entry rule as saveHistory; otherwise, or when the entry has no title, returns
     * "Unknown Title".
     */
    public String getPageTitle() {
        String title = "Unknown Title";
        if (this.webView != null) {
            int element = -1;
            WebBackForwardList history = this.webView.copyBackForwardList();
            int index = history.getCurrentIndex();
            if (index > element) {
                int n = index == history.getSize() - 1 ? 1 : 0;
                if (n != 0) {
                    WebHistoryItem item = history.getItemAtIndex(index);
                    if (item.getTitle() != null) {
                        title = item.getTitle();
                    }
                }
            }
        }
        return title;
    }

    /**
     * Same rule as getPageTitle: n is 1 only when the current entry is the newest one, otherwise
     * the result is "Unknown Url".
     */
    public String getPageUrl() {
        int n;
        String url = "Unknown Url";
        if (this.webView != null) {
            int element = -1;
            WebBackForwardList history = null;
            history = this.webView.copyBackForwardList();
            int index = history.getCurrentIndex();
            if (index > element && index == history.getSize() - 1) {
                n = 1;

            } else {
                n = 0;
            }
            if (n != 0) {
                WebHistoryItem item = history.getItemAtIndex(index);
                if (item.getUrl() != null) {
                    url = item.getUrl();
                }
            }
        }
        return url;
    }

    /**
     * url must be non-null, since indexOf would throw. isProxied sees the URL before the scheme is
     * added.
     */
    public void loadPage(String url, String title) {
        this.isFavorite = DnsClient.getInstance().isProxied(url);
        if (url.indexOf("://") < 0) {
            url = "http://" + url;
        }
        this.pageStarted = true;
        this.pageUrl = url;
        this.pageTitle = title;
        // Headers are rebuilt for this URL before the load so extraHeaders matches the page being
        // requested.
        this.setHeaders(this.pageUrl);
        loadUrlWithHeaders(this.pageUrl, this.extraHeaders);

        // The cast needs the runtime object to implement FilterCallback, or it throws
        // ClassCastException.
        filterRegistry.findFilter(url, this.pageTitle, (FilterRegistry.FilterCallback) this);
    }

    void goHome() {
        activity.getHomeHelper().showAsRoot();
    }

    void reloadPage() {
        activity.openDownloadUrl("");
        this.webView.reload();
    }

    void stopLoading() {
        this.webView.stopLoading();
    }

    /**
     * Guarded by canGoBack; it does not refresh the navigation buttons.
     */
    void goBack2() {
        if (this.webView.canGoBack()){
            this.webView.goBack();}
    }

    void goForward2() {
        if (this.webView.canGoForward())
            this.webView.goForward();
    }

    @Override
    public void onButtonClick(View view, int id) {
        super.onButtonClick(view, id);
        switch (id) {
            case R.id.btnDownload:
                Event.event("VM_parseUrl");
                Context context = this.context;
                // Sites not allowed in strict mode get an alert and an event instead of a parse.
                if (!VDUtil.isSiteAllowed(context, webView.getCurrentUrl())) {
                    VDUtil.displayAlertDialog(context, R.string.str_parsing_y_not_supported_in_strict_mode);
                    Event.event("VM_parseYtbInStrict");
                } else {
                    this.parseVideo();
                    pauseVideo();
                }
                break;
            case R.id.btnExit:
                if (listener != null) {
                    listener.onExitClick();
                }
                break;
            case R.id.laySearch:
                String url = this.webView.getCurrentUrl();
                // A blank page is passed on as a null URL. When exit is disabled the URL goes to
                // sharing instead of the search page.
                if ("about:blank".equals(url)) {
                    url = null;
                }
                if (activity.isExitDisabled()) {
                    activity.startShare(url);
                } else {
                    activity.handleSearch(SearchPage.SearchType.WEBVIEW, url);
                }
                pauseVideo();
                break;
            case R.id.btnShop:
                NineGamePage g = new NineGamePage(activity, "browser");
                g.hideAndShowPrevious(true);
                pauseVideo();
                break;
            case R.id.btnBrowserHistory:
                BookmarkPage p = new BookmarkPage(this.context);
                p.hideAndShowPrevious(true);
                pauseVideo();
                break;
            case R.id.btnDownloadMan:
                showDownloads();
                pauseVideo();
                break;
            case R.id.btnWebBack:
                goBack2();
                break;
            case R.id.btnWebForwrad:
                goForward2();
                break;
            case R.id.btnMore:
                this.showMoreMenu(findView(R.id.btnMore));
                break;
            case R.id.btnTab:
                if (listener != null) {
                    listener.onTabsClick();
                }
                break;
            case R.id.btnReflash:
                // The tag is "refresh" only after onProgressChanged2 saw 100. "stop", or a null
                // tag before any progress, makes the button stop loading.
                String action = (String) reloadButton.getTag();
                if (action != null && action.equals("refresh")) {
                    reloadPage();
                } else {
                    stopLoading();
                }
                break;
            case R.id.btnHome:
                this.goHome();
                pauseVideo();
                break;
        }
    }

    public void showDownloads() {
        activity.getDownloadTabs().hideAndShowPrevious(true);
    }

    @Override
    protected void trackScreen() {
        super.trackScreen();
    }

    /**
     * Back first walks the WebView's history and falls back to page-level back only when there is
     * none.
     */
    @Override
    public void goBack() {
        if (webView.canGoBack()) {
            this.goBackPage();
        } else {
            super.goBack();
        }
    }

    /**
     * The more menu is disabled on blank pages, since its bookmark and shortcut entries need a
     * real current page.
     */
    protected void updateNavButtons() {
        if (this.webView.getCurrentUrl() == null || this.isBlankPage()) {
            moreButton.setEnabled(false);
        } else {
            moreButton.setEnabled(true);
        }
        backButton.setEnabled(this.webView.canGoBack());
        forwardButton.setEnabled(this.webView.canGoForward());
    }

    /**
     * The blank check reads the WebView's page rather than the argument, and shows a placeholder;
     * otherwise only the host of url is displayed.
     */
    void showUrl(String url) {
        if (this.isBlankPage()) {
            this.urlInput.setText("Enter URL");
            return;
        }
        String host = UrlUtils.getHost(url);
        this.urlInput.setText(host);
    }

    /**
     * Only refreshes the download button, on the UI thread.
     */
    void clearIncognito() {
        runOnUi(new Runnable() {
            public void run() {
                BrowserPage.this.updateDownloadButton();
            }
        });
    }

    /**
     * sniffer is checked before posting and again inside the runnable, because it may be reset to
     * null between the two.
     */
    void addVideoInfo(final String type, final String url) {
        if (this.sniffer != null) {
            this.runOnUi(new Runnable() {
                public void run() {
                    if (BrowserPage.this.sniffer != null) {
                        BrowserPage.this.sniffer.showError(type, url, BrowserPage.this.webView.getCurrentUrl(), false);
                    }
                }
            });
        }
    }

    /**
     * With a retrier, the dialog is reset and the value goes to retrier.reloadUrl with the current
     * URL and the filter's checkType (null without a filter); otherwise the value is shown as
     * video info.
     */
    void postResult(final String value) {
        if (this.sniffer != null) {
            this.runOnUi(new Runnable() {
                public void run() {
                    if (retrier != null) {
                        if (sniffer != null) {
                            sniffer.resetState(false, false);
                        }
                        retrier.reloadUrl(value, webView.getCurrentUrl(), BrowserPage.this, (urlFilter != null ? urlFilter.checkType : null));
                        return;
                    } else {
                        if (sniffer != null) {
                            sniffer.showVideoInfo(value, BrowserPage.this.webView.getCurrentUrl(), false);
                        }
                    }
                }
            });
        }
    }

    /**
     * A dialog is created only if none exists; when one is already present the value is dropped.
     */
    void onVideoFound(final String value) {
        this.runOnUi(new Runnable() {
            public void run() {
                if (BrowserPage.this.sniffer == null) {
                    BrowserPage.this.sniffer = new VideoDownloadDialog(
                            BrowserPage.this, BrowserPage.this.context, BrowserPage.this.urlFilter, webView.getUrl(),
                            BrowserPage.this.lifecycleListener);
                    BrowserPage.this.sniffer.showVideoInfo(value, BrowserPage.this.webView.getCurrentUrl(), true);
                }
            }
        });
    }

    /**
     * Like onVideoFound, but the new dialog reports the type and URL through showError; nothing
     * happens if a dialog exists.
     */
    void addUrl(final String type, final String url) {
        this.runOnUi(new Runnable() {
            @Override
            public void run() {
                if (sniffer == null) {
                    sniffer = new VideoDownloadDialog(
                            BrowserPage.this, context, urlFilter,
                            webView.getUrl(), lifecycleListener);
                    sniffer.showError(type, url, webView.getCurrentUrl(), false);
                }
            }
        });
    }

    /**
     * Progress is forwarded only while a dialog exists, with the same double null check as
     * addVideoInfo.
     */
    void onVideoInfo(final int current, final int total, final String message) {
        if (this.sniffer != null) {
            this.runOnUi(new Runnable() {
                public void run() {
                    if (BrowserPage.this.sniffer != null) {
                        BrowserPage.this.sniffer.showProgress(current, total, message);
                    }
                }
            });
        }
    }

    /**
     * Overwrites the sniffer field with a new dialog that shows its progress view and starts
     * analytics at once.
     */
    void createSniffer() {
        String url = this.webView.getCurrentUrl();
        this.sniffer = new VideoDownloadDialog(this, this.context, this.urlFilter, url, this.lifecycleListener);
        this.sniffer.showProgressDialog();
        this.sniffer.beginAnalytics();
    }

    void startSniffer() {
        this.runOnUi(new Runnable() {
            public void run() {
                BrowserPage.this.createSniffer();
            }
        });
    }

    /**
     * The filter check runs first, so a URL rejected by the filter hides the bar even if
     * canDownload was set.
     */
    void updateDownloadButton() {
        if (urlFilter != null && !urlFilter.matches(webView.getCurrentUrl())) {
            this.canDownload = false;
        }
        if (this.canDownload && !this.isHidden) {

            // The guide overlay and shake animation run only when the bar changes from hidden to
            // visible, so repeated calls don't restart them.
            if (this.downloadLayout.getVisibility() != View.VISIBLE) {
                this.downloadLayout.setVisibility(View.VISIBLE);

                FrameLayout frameLayout = (FrameLayout) findView(R.id.layBrowserRoot);
                boolean isSearch = searchType != null && !searchType.equals("");
                // The guide is skipped for search-started pages and automatic downloads.
                if (!isSearch && !autoDownload) {
                    GuideHelper.showOverlay(this.context, frameLayout, "guide_download_btn",
                            R.drawable.guide3);
                }

                Animation animation = AnimationUtils.loadAnimation(this.context, R.anim.a_shake);
                this.downloadLayout.setVisibility(View.VISIBLE);
                String url = webView.getCurrentUrl();
                // The repeating shake is attached only on sites allowed in strict mode.
                if (VDUtil.isSiteAllowed(context, url)) {
                    animation.setAnimationListener(new AnimationRepeatListener(this, animation));
                    this.downloadLayout.startAnimation(animation);
                }
            }

            // The retrier is notified on every call while downloading is possible, not only on the
            // first reveal.
            if (retrier != null) {
                retrier.markSecondReady();
            }
        } else {
            if (this.downloadLayout.getVisibility() == View.VISIBLE) {
                this.downloadLayout.setVisibility(View.GONE);
                this.downloadLayout.clearAnimation();
            }
        }
        // Hiding the page cancels a pending auto-download before the check below can fire it.
        if (this.isHidden) {
            this.autoDownload = false;
        }
        if (this.autoDownload && this.canDownload && !this.isHidden) {
            this.parseVideo();
            this.autoDownload = false;
        }
    }

    /**
     * Without a loader, or once the page has finished, a new dialog is built and page JavaScript
     * does the extraction. Otherwise the filter's loader is used.
     */
    void getVideoInfo(boolean pageFinished) {
        if (this.urlFilter == null) {
            return;
        }

        if (this.urlFilter.loader == null || pageFinished) {
            String url = this.pendingUrl;
            if (url == null) {
                url = this.webView.getCurrentUrl();
            }
            this.sniffer = new VideoDownloadDialog(this, this.context, this.urlFilter, url, this.lifecycleListener);
            this.sniffer.showProgressDialog();

            // Backslashes are escaped before quotes so the backslashes added for quotes are not
            // doubled: a"b\c becomes a\"b\\c. A null URL is written as the text null.
            if (urlFilter.blankAnalytics) {
                // escape the url so it stays inside the JavaScript string literal
                String jsUrl = url == null ? null : url.replace("\\", "\\\\").replace("\"", "\\\"");
                loadUrl("javascript:vid_mate_get_video_info_on_blank(\"" + jsUrl + "\");");
            } else {
                if (this.sniffer != null) {
                    this.sniffer.beginAnalytics();
                }
                loadUrl("javascript:vid_mate_get_video_info();");
            }
            return;
        }

        // The loader runs only if it claims the current URL; no dialog is created on this path, so
        // sniffer may be null.
        if (this.urlFilter.loader.shouldInterceptUrl(this.webView.getCurrentUrl())) {
            if (sniffer != null) {
                sniffer.beginAnalytics();
            }
            this.urlFilter.loader.load(this.webView.getCurrentUrl());
        }
    }

    /**
     * key is inserted raw as a JavaScript identifier. For "abc" the script sets abc='bb' and calls
     * window.vbrowser.jsInside() only while abc is undefined, so the callback fires at most once
     * per page.
     */
    public void checkJsInside(String key) {
        try {
            this.jsKey = key;
            Log.w("WebViewEx", "check insideJS [key]=" + key);
            loadUrl(String.format("javascript:if (typeof(%s)=='undefined'){%s='bb';window.vbrowser.jsInside();}", key, key));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    Timer progressTimer;

    /**
     * At 100 the button switches to refresh, the timer stops and the bar resets. Otherwise the bar
     * only moves forward: a report of 40 after 50 is ignored.
     */
    protected void onProgressChanged2(int progress) {
        if (progress == 100) {
            reloadButton.setTag("refresh");
            reloadButton.setImageResource(R.drawable.browser_refresh_selector);
            if(progressTimer != null) {
                progressTimer.cancel();
                progressTimer = null;
            }
            progressBar.setProgress(0);
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            reloadButton.setTag("stop");
            reloadButton.setImageResource(R.drawable.browser_stop_selector);
            progressBar.setVisibility(View.VISIBLE);
            if (progress > progressBar.getProgress()) {
                progressBar.setProgress(progress);
            }
            // While loading, one timer ticks every 150 ms after a 100 ms delay and adds 1 while
            // the bar is at most 95, so it creeps to 96 at most until real progress arrives.
            if (progressTimer == null) {
                progressTimer = new Timer();
                progressTimer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                int p = progressBar.getProgress();
                                if (p <= 95) {
                                    p++;
                                    progressBar.setProgress(p);
                                }
                            }
                        });
                    }

                }, 100, 150);
            }
        }
    }


    /**
     * Rebuilt by setHeaders on each loadPage.
     */
    Map<String, String> extraHeaders;
    /**
     * Passed to every video dialog. onStart shakes the download-manager button once ever; an unset
     * or empty "shake_browser" setting counts as not yet shown, and it is then set to "OK".
     */
    UiCallbacks.LifecycleListener lifecycleListener = new UiCallbacks.LifecycleListener() {
        @Override
        public void onStart() {
            if(downloadManButton != null) {
                String showShake = AppSettings.getSetting("shake_browser");
                if (showShake == null || showShake.equals("")) {
                    AppSettings.setSetting("shake_browser", "OK");
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.a_shakey);
                    downloadManButton.startAnimation(animation);
                }
            }
        }
        @Override
        public void onStop() {
        }
    };

    public void setHeaders(String url) {
        // A new empty map is created first, so a null or empty URL, or a host containing "wapka",
        // loads with no extra headers.
        this.extraHeaders = new HashMap<String, String>();
        if (url == null || url.equals("")) {
            return;
        }

        String host = UrlUtils.getHost(url);
        if (host != null && !host.equals("") && host.contains("wapka")) {

            return;
        }

        // Every other host gets the X-Requested-With header with the stock browser's package
        // value.
        this.extraHeaders.put("X-Requested-With", "com.android.browser");
    }
}
