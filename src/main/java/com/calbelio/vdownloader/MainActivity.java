/*
 * The app's host activity: onCreate makes the home page the root, binds the download client, and
 * passes the launch intent through the source-extra, shortcut, share-link, push and external-URL
 * handlers in turn. It then starts background updates and a startup task delayed by 2000 ms.
 * Screens are BasePage objects on a static stack, and the pages and helpers (home, download,
 * search, share, video) are created lazily on first request. Public methods open browser tabs or
 * video dialogs, wrapping a referer and an optional value into a small JSON string. Back and
 * context-menu events go to the top page. onDestroy reports online time, releases singletons and
 * the page stack, and then kills the process unless that was prevented.
 */
package com.calbelio.vdownloader;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.astudio.acta.Activity;
import com.astudio.ads.SDK;
import com.astudio.autil.ALog;
import com.calbelio.vdownloader.account.AccountUtils;
import com.calbelio.vdownloader.ads.AdGate;
import com.calbelio.vdownloader.data.DataManager;
import com.calbelio.vdownloader.browser.DnsClient;
import com.calbelio.vdownloader.browser.FilterRegistry;
import com.calbelio.vdownloader.browser.download.AnalyticsGetVideoDialog;
import com.calbelio.vdownloader.browser.tabs.MultiPageBrowser;
import com.calbelio.vdownloader.db.NavDatabase;
import com.calbelio.vdownloader.share.ShareHelper;
import com.calbelio.vdownloader.download.DownloadClient;
import com.calbelio.vdownloader.download.downloadex.DownloadExPage;
import com.calbelio.vdownloader.favhis.SplashScreenStore;
import com.calbelio.vdownloader.gcm.GcmManager;
import com.calbelio.vdownloader.home.HomePage;
import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.player.music.MusicPlayerActivity;
import com.calbelio.vdownloader.player.music.MusicPlayerManager;
import com.calbelio.vdownloader.player.plugin.ApolloInstaller;
import com.calbelio.vdownloader.pushmsg.PushClickHandler;
import com.calbelio.vdownloader.pushmsg.VidmateService;
import com.calbelio.vdownloader.search.SearchPage;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.AnalyticsTracker;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.CheckinManager;
import com.calbelio.vdownloader.utils.CrashHandler;
import com.calbelio.vdownloader.utils.UiCallbacks;
import com.calbelio.vdownloader.utils.DomainManager;
import com.calbelio.vdownloader.utils.LanguageSelector;
import com.calbelio.vdownloader.utils.MemeFileUtils;
import com.calbelio.vdownloader.utils.ShareLinkHandler;
import com.calbelio.vdownloader.utils.ShortcutUtils;
import com.calbelio.vdownloader.utils.UninstallHelper;
import com.calbelio.vdownloader.zapya.MyVideoActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

public class MainActivity extends BaseMainActivity implements ExternalIntentHandler.UrlTaskCallback {

    /**
     * Wall-clock time at creation; onDestroy subtracts it from the current time to report online
     * time in milliseconds.
     */
    private long startTime = 0L;
    /**
     * Time of the last back press that showed the exit tip; showExitDialog compares against it to
     * decide between showing the tip again and finishing.
     */
    private long lastBackPressTime = 0L;
    private ImageLoader imageLoader;
    private DownloadExPage downloadTabs;
    private HomePage homeHelper;
    private SearchPage musicHelper;
    private MultiPageBrowser browserHelper;
    private ShareHelper shareHelper;
    private MyVideoActivity zapyaHelper;
    /**
     * Receives a resolved URL from the video dialogs; ParseRequestListener and
     * ParseRequestForwarder are the instances built in this class.
     */
    public interface UrlCallback {
        public void onUrl(String url);
    }

    public static enum Tab {
        nav, nav_edit,
        tv_show,
        movie_search, movie_recommend,
        movie_index, movie_cat, movie_link, movie_ranking,
        radar,
        music_search, music_banner, music_index, music_cat, music_ranking,
        notice,
        share,
        movie_fav, music_fav,
        youtube_search, torrent_search,
        discover,
        search, search_google,
        download,
        shortcut, ranking, bookmark, history, url, udisk, movie_music, music_link, video,
        external_call,
        clipboard_call,
        clipboardex_call
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The lifecycle listeners' onCreate runs inside super, before any of the setup below.
        super.onCreate(savedInstanceState);
        CrashHandler.getInstance().registerActivity(this);
        WapkaApplication.getInstance().setMainActivity(this);
        // The language is applied before setContentView so that the inflated main layout resolves
        // strings in the chosen locale.
        LanguageSelector.applyLanguage(this);
        setContentView(R.layout.main);
        // This block is best-effort: an exception skips its remaining steps, but the home page
        // below is still built.
        try {
            this.startTime = System.currentTimeMillis();
            getWindow().setFormat(-3);
            NavDatabase.init(getApplicationContext());
            AnalyticsTracker.getInstance().init(WapkaApplication.getInstance());
            // The ImageLoader singleton must be initialised before getImageLoader or any page uses
            // it; onDestroy destroys it again.
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
            new CheckinManager(this).checkin();
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.homeHelper = new HomePage(this);
        // The home page becomes the stack root before intent handling, so pages pushed by the
        // handlers below sit on top of it.
        this.homeHelper.showAsRoot();

        try {

            // Bound here and unbound in onDestroy; showExitDialog asks the same client whether
            // tasks are active.
            DownloadClient.getInstance().bindServer(this);

            Intent intent = getIntent();
            // handleSourceExtra reads "fource" first, and the extra is then overwritten with an
            // empty string, so a later read of this intent does not select a tab again.
            String source = intent.getStringExtra("fource");
            handleSourceExtra(source);

            // clear source
            intent.putExtra("fource", "");

            ShortcutUtils.handleShortcutIntent(this, intent);
            // The same intent passes through these handlers in this order, ending with
            // handleIntent, which hands any URL to openUrl.
            ShareLinkHandler check = new ShareLinkHandler(this);
            check.checkFirstInstall();
            check.handleOpenIntent(intent);
            check.handleJsOpenIntent(intent);
            PushClickHandler.handleClick(this, intent);
            handleIntent(intent);
            UninstallHelper.uninstallOldVersions(this);
            DataManager.getInstance().checkUpdate();
            DomainManager.fetchDomains();
            SplashScreenStore.requestSplashUpdate();
            DnsClient.getInstance().updateConfig();
            AdGate.showIfEnabled();
            Intent intent1 = new Intent(this, VidmateService.class);
            startService(intent1);
            GcmManager.getInstance().ensureRegistered();
            // The rest of startup is deferred by 2000 ms to MainStartupRunnable so that it does
            // not run inside onCreate.
            this.postDelayedStart();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Ad SDK setup has its own try block, so a failure here cannot cut short the startup steps
        // above; its exceptions are dropped without logging.
        try {
            SDK.setChannelId("YOUR_CHANNEL_ID");
            SDK.init(getApplicationContext());
        } catch (Exception e) {
            // Ignore
        }
    }

    private void postDelayedStart() {
        // A Handler created without a looper binds to the calling thread, which here is the main
        // thread because onCreate runs on it.
        new Handler().postDelayed(new MainStartupRunnable(this), 2000L);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Activity.onResume(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (intent != null) {
            String source = intent.getStringExtra("fource");
            handleSourceExtra(source);

            ShortcutUtils.handleShortcutIntent(this, intent);
            PushClickHandler.handleClick(this, intent);
            handleNotification(intent);
            handleIntent(intent);
        }
    }

    private void handleIntent(Intent intent) {
        if (intent != null) {
            // A fresh handler per intent, with this activity as its UrlTaskCallback, so URLs it
            // accepts come back through openUrl.
            ExternalIntentHandler handler = new ExternalIntentHandler(this, intent,this);
            handler.handleLaunchIntent();
        }
    }

    private void handleNotification(Intent intent) {

        try {
            // Any non-null, non-empty value opens the music player; the value itself is not read
            // further.
            String str = intent.getStringExtra("notification");
            if (str != null && !str.equals("")) {
                startActivity(new Intent(this, MusicPlayerActivity.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * "vidaos.Done" selects download tab 1 and "vidaos.Tasks" tab 0. The download page is brought
     * on top first. Null or any other value is ignored.
     */
    private void handleSourceExtra(String source) {
        if (source != null) {
            try {
                if (source.equals("vidaos.Done")) {

                    if (!getDownloadTabs().isTop()) {
                        getDownloadTabs().hideAndShowPrevious(false);
                    }
                    getDownloadTabs().setCurrentTab(1);

                } else if (source.equals("vidaos.Tasks")) {

                    if (!getDownloadTabs().isTop()) {
                        getDownloadTabs().hideAndShowPrevious(false);
                    }
                    getDownloadTabs().setCurrentTab(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Activity.onPause(this);
        // The browser stays null until a tab is first opened, hence the guard.
        if (this.browserHelper != null) {
            this.browserHelper.pauseOtherTabs(-1);
        }
    }

    @Override
    protected void onDestroy() {
        // When exit is still true at the end, the process is killed. It is cleared when the player
        // reports play state 2 or when the teardown calls throw.
        boolean exit = true;
        Log.w("MainActivity", "onDestroy");
        try {
            // Example: startTime 1,000,000 and now 1,600,000 gives 600000, sent as the string
            // "600000".
            long online_time = System.currentTimeMillis() - this.startTime;
            AnalyticsManager.getInstance().track("online_time", "online", String.valueOf(online_time));
            DownloadClient.getInstance().unbindServer(this);
            ShareSDK.stopSDK(this);
            ImageLoader.getInstance().destroy();
            if (MusicPlayerManager.getInstance().getPlayState() != 2) {
                MusicPlayerManager.stopPlayback(this);
            } else {
                exit = false;
            }
        } catch (Exception e3) {
            exit = false;
            e3.printStackTrace();
        }
        // super runs the lifecycle listeners' onDestroy before the static instances below are
        // reset.
        super.onDestroy();
        // Resetting these static instances makes them rebuild on the next launch, which matters
        // when exit is false and the process survives.
        DataManager.instance = null;
        FilterRegistry.instance = null;
        this.homeHelper = null;
        if (this.browserHelper != null) {
            this.browserHelper.clearAllTabs();
            this.browserHelper = null;
        }
        this.musicHelper = null;
        this.zapyaHelper = null;
        this.imageLoader = null;
        // Empties the page stack so that BasePage.top() no longer returns pages bound to this
        // destroyed activity.
        BasePage.clearStack();
        System.gc();
        if (exit) {
            // Terminates the whole process, not just this activity.
            System.exit(0);
        }
    }

    public void showVideoDialog(String link, String referer, UrlCallback callback) {
        // The referer is passed as is, not wrapped in JSON, unlike showVideoDialogWithReferer.
        AnalyticsGetVideoDialog.show2(this, link, referer, null,  null, callback, null);
    }

    public void showVideoDialogWithReferer(String link, String referer, String imdb, String reference,UrlCallback callback, UiCallbacks.LifecycleListener onCancel) {
        // Example: referer "home" becomes {"referer":"home"}; the value is inserted as given, so
        // it must not contain a quote.
        AnalyticsGetVideoDialog.show2(this, link, String.format("{\"referer\":\"%s\"}", referer), imdb,  reference,callback, onCancel);
    }

    public void showVideoDialogDirect(String link, String cookie,String cancelUrl, String episode, UrlCallback listener,UiCallbacks.LifecycleListener creditListener) {
        // All arguments are passed through in their given order, with no JSON wrapping.
        AnalyticsGetVideoDialog.show2(this, link, cookie, cancelUrl,  episode, listener, creditListener);
    }

    private void showVideoOptionsDialog(String referer, String cancelUrl, String episode, String developer, Boolean capture, String player, String cookie,UrlCallback callback, UiCallbacks.LifecycleListener creditListener) {
        // The JSON built here takes cancelUrl as referer and developer as imdb_id, and developer
        // is also passed on as its own argument.
        AnalyticsGetVideoDialog.showWithOptions(this, referer,String.format("{\"referer\":\"%s\", \"imdb_id\":\"%s\"}", cancelUrl, developer),episode, developer, capture, player, cookie, callback, creditListener);
    }

    public void showEpisodeDialog(String link, String referer, String episode, String developer, String tvshow, UiCallbacks.LifecycleListener onCancel) {
        // tvshow becomes eps_id in the JSON, and no UrlCallback is passed, so this dialog returns
        // no URL to the caller.
        AnalyticsGetVideoDialog.show2(this, link, String.format("{\"referer\":\"%s\", \"eps_id\":\"%s\"}", referer, tvshow), episode, developer, null, onCancel);
    }

    public void openDownloadUrl(String link) {
        AnalyticsGetVideoDialog.cancelIfDifferent(link);
    }

    public void openBrowserTab(String link, String title, boolean visible, String referer, String urlTitle) {
        openBrowserTabWithValue(link, title, visible, referer, urlTitle, false);
    }

    public void openBrowserTabWithValue(String link, String title, boolean visible, String referer, String urlTitle, boolean isUdisk) {

        // An empty or null urlTitle gives {"referer":"r"}; otherwise, for example, referer "nav"
        // with title "x" gives {"referer":"nav", "value":"x"}.
        String value = null;
        if (urlTitle == null || urlTitle.equals("")) {
            value = String.format("{\"referer\":\"%s\"}", referer);
        } else {
            value = String.format("{\"referer\":\"%s\", \"value\":\"%s\"}", referer, urlTitle);
        }

        // Created on first use and reused afterwards; onDestroy clears its tabs and drops it.
        if (this.browserHelper == null) {
            this.browserHelper = new MultiPageBrowser(this);
        }
        showBrowser(visible);

        // setAdding is static on MultiPageBrowser, so this flag is shared by all browser instances
        // and is reset before every tab call here.
        MultiPageBrowser.setAdding(false);
        // Updates the last tab, where addBrowserTab and openUrl add a new one.
        this.browserHelper.updateLastTab(link, title, value, isUdisk);
    }

    public void addBrowserTab(String url, String title, boolean visible, String referer, String urlTitle, boolean isUdisk) {

        String value = null;
        if (urlTitle == null || urlTitle.equals("")) {
            value = String.format("{\"referer\":\"%s\"}", referer);
        } else {
            value = String.format("{\"referer\":\"%s\", \"value\":\"%s\"}", referer, urlTitle);
        }

        if (this.browserHelper == null) {
            this.browserHelper = new MultiPageBrowser(this);
        }
        showBrowser(visible);

        MultiPageBrowser.setAdding(false);
        this.browserHelper.addTab(url, title, value, isUdisk, -1);
    }

    @Override
    public void openUrl(String url, String title, boolean visible, String prevTab, String urlTitle, boolean isUdisk) {
        String value = null;
        if (urlTitle == null || urlTitle.equals("")) {
            value = String.format("{\"referer\":\"%s\"}", prevTab);
        } else {
            value = String.format("{\"referer\":\"%s\", \"value\":\"%s\"}", prevTab, urlTitle);
        }
        if (this.browserHelper == null) {
            this.browserHelper = new MultiPageBrowser(this);
        }
        showBrowser(visible);
        MultiPageBrowser.setAdding(false);
        // Only this entry point removes the last tab when the limit is reached, freeing a slot
        // before adding; addBrowserTab adds without checking.
        if (this.browserHelper.isTabLimitReached()) {
            this.browserHelper.removeTab(this.browserHelper.getLastTabIndex(), false);
        }
        this.browserHelper.addTab(url, title, value, isUdisk, -1);
    }

    /**
     * Brings the browser on top. A tab opened with visible false first starts the home page anew
     * as the root, so the home page is beneath the browser instead of the page the tab came from.
     */
    private void showBrowser(boolean visible) {
        if (!visible) {
            getHomeHelper().showAsRoot();
        }
        if (!this.browserHelper.isTop()) {
            this.browserHelper.hideAndShowPrevious(true);
        }
    }

    /**
     * Lazy getter: the page is built on first request and kept. onDestroy nulls the home, search
     * and video helpers, but not the download page or the share helper.
     */
    public HomePage getHomeHelper() {
        if (homeHelper == null) {
            homeHelper = new HomePage(this);
        }
        return homeHelper;
    }

    public DownloadExPage getDownloadTabs() {
        if (downloadTabs == null) {
            downloadTabs = new DownloadExPage(this);
        }
        return downloadTabs;
    }

    public SearchPage getMusicHelper() {
        if (musicHelper == null) {
            musicHelper = new SearchPage(this);
        }
        return musicHelper;
    }

    public void handleSearch(SearchPage.SearchType searchType, String keyword) {
        // The search type and text are set before the page is brought forward, so it opens with
        // them already in place.
        SearchPage musicHelper = getMusicHelper();
        musicHelper.setSearchType(searchType);
        musicHelper.setInputText(keyword);
        musicHelper.hideAndShowPrevious(true);
    }

    public ShareHelper getShareHelper() {
        if (this.shareHelper == null) {
            this.shareHelper = new ShareHelper(this);
        }
        return this.shareHelper;
    }

    public MyVideoActivity getZapyaHelper() {
        if (this.zapyaHelper == null) {
            this.zapyaHelper = new MyVideoActivity(this);
        }
        return this.zapyaHelper;
    }

    public void startShare(String msg) {
        ShareHelper shareHelper = getShareHelper();
        shareHelper.setContent(msg);
        shareHelper.setShowing(false);
    }

    /**
     * Returns the singleton that onCreate initialised; the field only caches the lookup and is
     * nulled in onDestroy.
     */
    public ImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = ImageLoader.getInstance();
        }
        return imageLoader;
    }

    public void showExitDialog(boolean useTip) {
        // With useTip and no active downloads, back presses use a tip-and-confirm pattern;
        // otherwise a confirmation dialog is shown.
        boolean active = DownloadClient.getInstance().hasActiveTasks();
        if (useTip && !active) {
            // Example: presses at 0 and 1500 ms show the tip once and then finish; presses at 0
            // and 2500 ms show the tip both times, because each shown tip resets
            // lastBackPressTime.
            if (System.currentTimeMillis() - this.lastBackPressTime > 2000) {
                Toast.makeText(this, R.string.exit_tip2, 0).show();
                this.lastBackPressTime = System.currentTimeMillis();
                return;
            }

            finish();
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.exit_dialog, null);
        View keepDownloading = view.findViewById(R.id.rlyt_bgdownload);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.chkBackground);
        if (active) {
            // Defaults to true when the keep_download setting was never saved.
            checkBox.setChecked(AppSettings.getBoolean("keep_download", true));
            keepDownloading.setVisibility(View.VISIBLE);
        } else {
            keepDownloading.setVisibility(View.GONE);
        }
        // The listener is attached even when the keep-downloading row is hidden.
        checkBox.setOnCheckedChangeListener(new KeepDownloadListener(this));

        Dialog dlg = new DismissOnBackDialog(this, this, R.style.TransparentDialog);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setCancelable(true);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(view);
        view.findViewById(R.id.btnCancel).setOnClickListener(new DialogDismissListener(this, dlg));
        view.findViewById(R.id.btnOK).setOnClickListener(new ExitClickListener(this, active, dlg));

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The width is changed in the window attributes before show, at 90% of the screen: 1080 px
        // gives 972 px, truncated by the int cast.
        dlg.getWindow().getAttributes().width = (int) (metrics.widthPixels * 0.9);
        dlg.show();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        ALog.info("on keydown");
        // Only the first back event is handled here. Repeats while the key is held fail this test
        // and go to super.onKeyDown, while MENU is consumed with no action.
        if (i == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
        	if (BasePage.top() != null) {
        	    ALog.info("on keydown: b1");
        		// A back press never reaches super, so whether the app leaves or goes back is
        		// decided by the top page's goBack.
        		BasePage.top().goBack();
        	}
        } else {
            ALog.info("on keydown: b0");
            if (i != KeyEvent.KEYCODE_MENU) {
                ALog.info("on keydown: b01");
                return super.onKeyDown(i, keyEvent);
            }
            return true;
        }
        return true;
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        BasePage top = BasePage.top();
        // With an empty page stack, the item is reported as handled.
        return top != null ? top.onMenuItemSelected(menuItem) : true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Request 1 with a "type" extra of -1 shows the player error
        // dialog and skips the image handling below.
        if (requestCode == 1 && resultCode == -1 && data != null && data.getIntExtra("type", 0) == -1) {
            ApolloInstaller.showPlayErrorDialog(this);
            return;
        }
        switch (resultCode) {
            case -1:
                switch (requestCode) {
                    case 1:  {
						// Requests 1 and 3 both read the temp image file, and use it only when it
						// exists as a regular file; request 2 crops the picked content URI
						// instead.
						File f = MemeFileUtils.getTempImageFile();
						if(f != null && f.isFile()){
							MemeFileUtils.cropImage(this, Uri.fromFile(f));
						}
						break;
					}
                    case 2:
                        if (data != null && data.getData() != null) {
                            MemeFileUtils.cropImage(this, data.getData());
                        }
                        break;
                    case 3: {
						File f = MemeFileUtils.getTempImageFile();
						if(f != null && f.isFile()){
							// Uploads the stored uc_id, uc_type and uc_sex settings together with
							// the image file.
							AccountUtils.uploadUserInfo(this,
									AppSettings.getSetting("uc_id"),
									AppSettings.getSetting("uc_type"),
									AppSettings.getSetting("uc_sex"),
									f);
						}
						break;
					}
				}
				break;
        }
    }

    public void showResourceDialog(String referer, String cancelUrl, String episode, String developer, String player, Boolean capture, String cookie, UiCallbacks.LifecycleListener onClose) {
        // The referer is also given to the ParseRequestListener, which receives the resolved URL.
        showVideoOptionsDialog(cancelUrl, episode, developer, player, capture, cookie, referer,new ParseRequestListener(this, referer),onClose);
    }

    public void showVideoDialogForwarded(String cookie,String imdb, String episode, String developer, String tvshow, UiCallbacks.LifecycleListener creditListener) {
        // The cookie is not passed to the dialog; it goes only to the ParseRequestForwarder that
        // receives the resolved URL.
        showVideoDialogWithReferer(imdb, episode, developer, tvshow, new ParseRequestForwarder(this, cookie),creditListener);
    }

    /////////// Some web API calls
    void syncResourceUpdate(String str, String tyoe) {
        ApiRequest req = new ApiRequest();
        // The request is sent without waiting for a result; any response goes to the filter object
        // built here, which holds this activity.
        req.setup("url_movie_resource_update", 0, new ActivityRejectingFilter(this));
        req.params.addParam("resource_id", str);
        req.params.addParam("type", tyoe);
        req.execute2();
    }

    final void syncMusicUpdate(String cookie, String str) {
        ApiRequest req = new ApiRequest();
        // Same pattern as syncResourceUpdate, except that the cookie argument is sent as song_id.
        req.setup("url_music_resource_update", 0, new ActivityRejectingFilterAlt(this));
        req.params.addParam("song_id", cookie);
        req.params.addParam("type", str);
        req.execute2();
    }

    public boolean isExitDisabled() {
        // Always false here.
        return false;
    }
}
