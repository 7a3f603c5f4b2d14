/*
 * Hosts up to five browser tabs in one page, keeping them in a copy-on-write list and showing only
 * the current tab's root view inside a frame container. Adding, replacing and switching tabs end
 * in showTab, which pauses the other tabs, swaps the container's single child and records
 * currentTab. After each insert or removal every tab is given the new tab count. A tab manager
 * panel, opened from the tabs button, lists the tabs through TabListAdapter and lets the user
 * pick, close, add or clear tabs and toggle incognito mode.
 */
package com.calbelio.vdownloader.browser.tabs;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbelio.vdownloader.ClickablePage;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.browser.BrowserPage;
import com.calbelio.vdownloader.nav.editor.NavEditPage;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.HomeTabManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MultiPageBrowser extends ClickablePage implements BrowserPage.BrowserCallback {
    /**
     * Set by openNewTab and cleared by the next trackScreen call, or by MainActivity through
     * setAdding before it opens a tab. It is static, so isAdding can be read without an instance.
     */
    private static boolean addingTab;

    /**
     * Package-private so TabRemovedListener can reposition the list after a close.
     */
    ListView tabListView;
    private RelativeLayout tabManageRoot;
    /**
     * Package-private so the background animation listeners can clear their animations.
     */
    RelativeLayout tabManageBg;
    /**
     * Package-private so the content animation listeners can clear their animations.
     */
    RelativeLayout tabManageContent;
    private TextView incognitoView;

    private FrameLayout tabContainer;

    private final String logTag = "PageMultiBrowser";

    private Animation showAnim;
    private Animation hideAnim;
    private Animation enterAnim;
    private Animation exitAnim;

    /**
     * Holds its own copy of the tab list, so it must be refreshed through setTabs after the tabs
     * change.
     */
    TabListAdapter tabAdapter;

    public static boolean isAdding() {
        return addingTab;
    }

    public static void setAdding(boolean adding) {
        addingTab = adding;
    }

    /**
     * Order is display order: index 0 is shown as row 1 in the manager list.
     */
    List<BrowserTab> tabs;
    /**
     * Index of the tab whose view is in the container, or -1 when none is shown; only showTab
     * assigns it after construction.
     */
    int currentTab = -1;

    public int getTabCount() {
        return tabs == null ? 0 : tabs.size();
    }

    public int getCurrentTabIndex() {
        // Returns -1 when tabs is null, whatever currentTab holds.
        return tabs == null ? -1 : currentTab;
    }

    public int getLastTabIndex() {
        // Yields -1 both when tabs is null and when the list is empty.
        return tabs == null ? -1 : getTabCount() - 1;
    }

    public boolean isTabLimitReached() {
        // At five tabs addTab replaces the current tab instead of adding, and the add button shows
        // a tip.
        return getTabCount() >= 5;
    }

    public MultiPageBrowser(Context context) {
        super(context, R.layout.browser_multi_page);
        screenName = "MultiBrowser";
        // Iterating a copy-on-write list walks a snapshot, so the for-each loops cannot throw
        // ConcurrentModificationException if the list changes meanwhile.
        tabs = new CopyOnWriteArrayList<BrowserTab>();
        initViews();
    }

    private synchronized BrowserTab createTab() {
        BrowserTab tab = new BrowserTab(context);
        // Registers this page as the tab's listener, so the tab's callbacks arrive here.
        tab.setListener(this);
        return tab;
    }

    /**
     * A negative index appends; otherwise later tabs shift right. It does not show the tab; the
     * caller does that.
     */
    private synchronized void insertTab(BrowserTab tab, int index) {
        if (tabs == null || tabContainer == null || tab == null) {
            return;
        }
        if (index < 0) {
            tabs.add(tab);
        } else {
            tabs.add(index, tab);
        }
        refreshTabTitles();
    }

    public synchronized void addTab(String url, String referer, String cookie, boolean isOpenViaAdBlock, int index) {
        if (tabs == null || tabContainer == null || context == null) {
            return;
        }
        if (isTabLimitReached()) {
            // At the limit the current tab is swapped for a fresh one instead of opening a sixth.
            updateLastTab(url, referer, cookie, isOpenViaAdBlock);
            return;
        }

        // Example: with tabs [A, B] and index -1, the new tab becomes index 2, is shown with url,
        // and currentTab becomes 2.
        BrowserTab tab = createTab();
        tab.setReferrer(cookie);
        tab.openViaAdBlock = isOpenViaAdBlock;
        insertTab(tab, index);
        // The tracked total already includes the new tab.
        AnalyticsManager.getInstance().track("browser_add_tab", "total", getTabCount() + "", "url", url);

        if (index < 0) {
            showLastTab(url, referer);
        } else {
            showTab(index, url, referer);
        }

        Log.d(logTag, "addTab---TabsList size : " + tabs.size() + ", TabContainerFl ChildCount : " + tabContainer.getChildCount() + ", url: " + url);
    }

    public synchronized void removeTab(int index, boolean removeAll) {
        if (tabs == null || tabContainer == null) {
            return;
        }
        if (index < 0 || index >= tabs.size()) {
            return;
        }
        BrowserTab tab = tabs.get(index);
        if (tab == null || tab.getRootView() == null) {
            return;
        }
        // Emptying the container leaves no tab visible, and currentTab is not changed here. With
        // removeAll false the caller must choose the next tab itself, as TabRemovedListener does.
        tab.destroyPage();
        tabContainer.removeAllViews();
        tabs.remove(index);
        refreshTabTitles();
        if (removeAll) {
            // Does nothing when the list is now empty.
            showLastTab(null, null);
        }
        Log.d(logTag, "removeTab---TabsList size : " + tabs.size() + ", TabContainerFl ChildCount : " + tabContainer.getChildCount() + ", index: " + index);
    }

    public synchronized void showTab(int index, String url, String referer) {
        if (tabContainer == null) {
            return;
        }
        // An index outside 0 to size-1 only sets currentTab to -1 and leaves the container as it
        // is.
        if (index >= 0 && index < tabs.size()) {
            BrowserTab tab = tabs.get(index);
            if (tab == null) {
                return;
            }
            View view = tab.getRootView();
            if (view == null) {
                return;
            }
            // Other tabs are paused before the swap so only the shown tab stays active.
            pauseOtherTabs(index);
            tabContainer.removeAllViews();
            tabContainer.addView(view);
            currentTab = index;

            // A null url switches to the tab without loading anything.
            if (url != null) {
                tab.loadPage(url, referer);
            }
            Log.d(logTag, "showTab---TabsList size : " + tabs.size() + ", TabContainerFl ChildCount : " + tabContainer.getChildCount() + ", index: " + index);
        } else {
            currentTab = -1;
        }
    }

    public synchronized void showLastTab(String url, String referer) {
        if (tabs == null || tabs.size() == 0) {
            return;
        }
        showTab(tabs.size() - 1, url, referer);
    }

    public synchronized void updateLastTab(String url, String referer, String cookie, boolean isOpenViaAdBlock) {
        if (tabs == null || tabContainer == null || context == null) {
            return;
        }
        // Replaces the current tab in place. Example: with five tabs and currentTab 2, removeTab
        // drops tab 2, leaving four, so addTab is under the limit and inserts and shows the new
        // tab at index 2.
        int index = getCurrentTabIndex();
        removeTab(index, false);
        addTab(url, referer, cookie, isOpenViaAdBlock, index);
        Log.d(logTag, "updateLastTab---TabsList size : " + tabs.size() + ", TabContainerFl ChildCount : " + tabContainer.getChildCount() + ", url: " + url);
    }

    private synchronized void refreshTabTitles() {
        if (tabs == null || tabs.size() <= 0) {
            return;
        }
        // Every tab gets the same count text and redraws its tab icon; an empty list returns
        // before any tab is touched.
        String count = String.valueOf(tabs.size());
        for (BrowserTab tab : tabs) {
            if (tab != null) {
                tab.setTabCount(count);
                tab.updateTabIcon();
            }
        }
    }

    public synchronized void pauseOtherTabs(int index) {
        if (tabs == null) {
            return;
        }
        // Calls onLeave on every tab except index; passing -1 pauses all of them, as onLeave does.
        for (int i = 0; i < tabs.size(); i++) {
            if (i != index) {
                BrowserTab tab = tabs.get(i);
                if (tab != null) {
                    tab.onLeave();
                }
            }
        }
        Log.d(logTag, "pauseAllTabs");
    }

    public synchronized void stopOtherTabs(int index) {
        if (tabs == null) {
            return;
        }
        // Destroys the page of every tab except index; clearAllTabs passes -1 to destroy all.
        for (int i = 0; i < tabs.size(); i++) {
            if (i != index) {
                BrowserTab tab = tabs.get(i);
                if (tab != null) {
                    tab.destroyPage();
                }
            }
        }
        Log.d(logTag, "stopAllTabs");
    }

    public synchronized void clearAllTabs() {
        if (tabs == null || tabContainer == null) {
            return;
        }
        // Pages are destroyed before the views and list are dropped, so no tab is left running.
        stopOtherTabs(-1);
        tabContainer.removeAllViews();
        tabs.clear();
        Log.d(logTag, "clearAllTabs");
    }

    @Override
    public void onExitClick() {
        // Leaves the whole page through the parent's goBack, skipping this class's tab history
        // handling.
        super.goBack();
    }

    @Override
    public void onTabsClick() {
        showTabManageView();
    }

    @Override
    protected void onButtonClick(View button, int id) {
        // Each action below closes the manager panel first if it is open.
        super.onButtonClick(button, id);
        switch (id) {
            case R.id.rl_tab_manage_bg: {
                if (isTabManageVisible()) {
                    hideTabManageView();
                }
                break;
            }

            case R.id.tv_clear_tab: {
                if (isTabManageVisible()) {
                    hideTabManageView();
                }
                clearAllTabs();
                openNewTab();
                break;
            }

            case R.id.tv_add_tab: {
                if (isTabManageVisible()) {
                    hideTabManageView();
                }
                if (isTabLimitReached()) {
                    // A duration of 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(activity, R.string.browser_tab_max_tips, 0).show();
                } else {
                    openNewTab();
                }
                break;
            }

            case R.id.tv_incognito: {
                // isOn is the state before the toggle, so !isOn is the new state used for the
                // toast and the analytics event.
                boolean isOn = AppSettings.getBoolean("browser_incognito_mode", false);
                AppSettings.setBoolean("browser_incognito_mode", !isOn);
                updateIncognitoIcon();

                // Lets every tab redraw its icon after the mode switch.
                refreshTabTitles();
                if (!isOn) {
                    Toast.makeText(activity, "Incognito Browsing is on", 0).show();
                } else {
                    Toast.makeText(activity, "Incognito Browsing is disable", 0).show();
                }
                AnalyticsManager.getInstance().track("browser_incognito_mode", "mode", !isOn + "");
                if (isTabManageVisible()) {
                    hideTabManageView();
                }
                break;
            }
        }
    }

    @Override
    public void goBack() {
        // Back handling order: close the open panel, then step back in the current tab's history,
        // and only then leave the page.
        if (isTabManageVisible()) {
            hideTabManageView();
            return;
        }

        if (tabs == null || tabContainer == null) {
            super.goBack();
            Log.d(logTag, "onKeyBack-----null");
            return;
        }
        boolean isInvalidIndex = (currentTab < 0 || currentTab >= tabs.size());
        if (isInvalidIndex) {
            super.goBack();
            Log.d(logTag, "onKeyBack-----index out bound");
            return;
        }
        BrowserTab tab = tabs.get(currentTab);
        if (tab == null) {
            super.goBack();
            Log.d(logTag, "onKeyBack-----tab null");
            return;
        }
        // refreshPage reports whether the tab's WebView can go back; if so the back press stays
        // inside the tab.
        if (tab.refreshPage()) {
            tab.goBackPage2();
            Log.d(logTag, "onKeyBack-----goBack");
            return;
        }
        super.goBack();
        Log.d(logTag, "onKeyBack-----exit");
    }

    @Override
    public void onLeave() {
        // -1 matches no index, so every tab is paused when the page is left.
        pauseOtherTabs(-1);
        super.onLeave();
        Log.d(logTag, "onPop");
    }

    private void initViews() {
        tabContainer = (FrameLayout) findView(R.id.fl_tab_container);
        tabManageRoot = (RelativeLayout) findView(R.id.rl_tab_manage_root);
        tabManageBg = (RelativeLayout) findView(R.id.rl_tab_manage_bg);
        tabManageContent = (RelativeLayout) findView(R.id.rl_tab_manage_content);
        // Show and enter run on the background and content views when the panel opens, hide and
        // exit when it closes; each listener clears its view's animation at the end.
        showAnim = AnimationUtils.loadAnimation(activity, R.anim.dialog_show);
        showAnim.setAnimationListener(new BgShowEndListener(this));
        hideAnim = AnimationUtils.loadAnimation(activity, R.anim.dialog_hide);
        hideAnim.setAnimationListener(new BgHideEndListener(this));
        enterAnim = AnimationUtils.loadAnimation(activity, R.anim.dialog_enter);
        enterAnim.setAnimationListener(new ContentShowEndListener(this));
        exitAnim = AnimationUtils.loadAnimation(activity, R.anim.dialog_exit);
        exitAnim.setAnimationListener(new ContentHideEndListener(this));

        tabListView = (ListView) findView(R.id.lv_tabs);

        incognitoView = (TextView) findView(R.id.tv_incognito);

        setClickListeners(R.id.rl_tab_manage_bg, R.id.tv_clear_tab, R.id.tv_add_tab, R.id.tv_incognito);
        updateIncognitoIcon();

        tabAdapter = new TabListAdapter(activity);
        // The close button on a row reaches TabRemovedListener, and tapping a row reaches
        // TabItemClickListener.
        tabAdapter.setListener(new TabRemovedListener(this));
        tabListView.setAdapter(tabAdapter);
        tabListView.setOnItemClickListener(new TabItemClickListener(this));
    }

    private synchronized void refreshTabList() {
        if (tabAdapter == null || tabListView == null) {
            return;
        }
        // The adapter copies the list, so this must run again whenever tabs change while the panel
        // is open.
        tabAdapter.setSelectedIndex(currentTab);
        tabAdapter.setTabs(tabs);
        // Scrolls the list so the current tab's row is in view.
        tabListView.setSelection(currentTab);
    }

    private synchronized void updateIncognitoIcon() {
        if (incognitoView == null) {
            return;
        }
        // The icon follows the stored incognito setting, not a field of this class.
        if (AppSettings.getBoolean("browser_incognito_mode", false)) {
            incognitoView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.browser_incognito_enable, 0, 0);
        } else {
            incognitoView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.browser_incognito_disable, 0, 0);
        }
    }

    private synchronized void showTabManageView() {
        if (tabManageRoot == null || tabManageBg == null || tabManageContent == null
                || showAnim == null || enterAnim == null) {
            return;
        }
        // The list is refreshed before the panel appears, so it shows current titles, URLs and the
        // selected row.
        refreshTabList();
        updateIncognitoIcon();
        tabManageRoot.setVisibility(View.VISIBLE);
        tabManageContent.startAnimation(enterAnim);
        tabManageBg.startAnimation(showAnim);
    }

    final synchronized void hideTabManageView() {
        if (tabManageRoot == null || tabManageBg == null || tabManageContent == null
                || hideAnim == null || exitAnim == null) {
            return;
        }
        tabManageRoot.setVisibility(View.GONE);
        tabManageContent.startAnimation(exitAnim);
        tabManageBg.startAnimation(hideAnim);
    }

    final synchronized boolean isTabManageVisible() {
        // The root view's visibility is the only record of whether the panel is open.
        return tabManageRoot != null && tabManageRoot.getVisibility() == View.VISIBLE;
    }

    private void openNewTab() {
        // Raises addingTab before going to the home page; which screen opens depends on the video
        // site tab preference. No BrowserTab is created here.
        addingTab = true;
        if (HomeTabManager.isPreferenceSet(HomeTabManager.videoSiteTab)) {
            activity.getHomeHelper().showAsRoot();
            activity.getHomeHelper().openTab("videosite");
        } else {
            activity.getHomeHelper().showAsRoot();
            NavEditPage navEdit = new NavEditPage(activity, this.screenName);
            navEdit.hideAndShowPrevious(false);
        }
    }

    @Override
    protected void trackScreen() {
        super.trackScreen();
        addingTab = false;
    }
}
