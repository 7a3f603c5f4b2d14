/*
 * Builds the home screen: a left menu drawer, a header of shortcut buttons, a search box, and a
 * swipeable row of tabs. The tab list comes from stored preferences and is turned into fragments
 * kept in the same order, which the pager adapter and the change and click listeners all index by
 * position. currentPosition is the shared state: the page-change listener writes it, and back,
 * search and currentTag read it. The constructor also loads a search hint, links the download
 * badge to DownloadClient, and on first run may show a one-time content-location dialog.
 */
package com.calbelio.vdownloader.home;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.astudio.autil.VDUtil;
import com.calbelio.vdownloader.ClickablePage;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.country.category.CategoryFragment;
import com.calbelio.vdownloader.f.countrymusic.CountryMusicFeed;
import com.calbelio.vdownloader.f.countryvideo.CountryVideoFeed;
import com.calbelio.vdownloader.download.DownloadClient;
import com.calbelio.vdownloader.meme.MemeFragment;
import com.calbelio.vdownloader.nav.editor.NavEditFragment;
import com.calbelio.vdownloader.nav.editor.NavEditPage;
import com.calbelio.vdownloader.nineapps.NineAppsPageFragment;
import com.calbelio.vdownloader.ninegame.NineGamePage;
import com.calbelio.vdownloader.onlinetv.OnlineTVNavFragment;
import com.calbelio.vdownloader.config.VideoPageFragment;
import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.recommend.fullmovie.FullMovieFragment;
import com.calbelio.vdownloader.recommend.music.MusicFragment;
import com.calbelio.vdownloader.recommend.tvshow.TvShowIndexFragment;
import com.calbelio.vdownloader.search.SearchPage.SearchType;
import com.calbelio.vdownloader.skin.SkinManager;
import com.calbelio.vdownloader.skin.SkinResources;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.CountryData;
import com.calbelio.vdownloader.utils.HomeTabManager;
import com.calbelio.vdownloader.view.CustomDrawerLayout;
import com.calbelio.vdownloader.view.HomePagerSlidingTab;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class HomePage extends ClickablePage implements SkinManager.SkinChangeListener {

	/**
	 * One entry per tab. After createFragments it has the same length and order as fragments, so
	 * an index into one is valid for the other.
	 */
	private List<Home> menuList;
	private ViewPager viewPager;
	private HomePagerSlidingTab tabs;
	private MenuFragment homeMenuFragment;
	private DrawerLayout.DrawerListener drawerListener;
	private CustomDrawerLayout drawerLayout;
	private View menuPoint;
	private ImageView gamePoint, earthPoint;
	/**
	 * Index of the selected tab, written by HomePageChangeListener; it starts at 0, so the first
	 * tab shows first.
	 */
	int currentPosition = 0;
	TextView downloadNum;
	TextView searchText;

	// Online TV
	private OnlineTVNavFragment liveTvFragment;
	private NineAppsPageFragment appsFragment;// Apps Fragment
	private HomeFragment homeFragment;
	private FullMovieFragment movieFragment;
	private MusicFragment musicFragment;
	private TvShowIndexFragment tvShowFragment;
	private BrowserFragment browserFragment;
	private CountryVideoFeed hotVideoFragment;
	private CountryMusicFeed hotMusicFragment;
	private CategoryFragment hotCategoryFragment;
	VideoPageFragment videoFragment;
	NavEditFragment videoSiteFragment;
	private MemeFragment memeFragment;
	ArrayList<HomeTabFragment> fragments;

	/**
	 * Initialization
	 * @param context
	 */
	public HomePage(Context context) {
		super(context, R.layout.home_page);

		drawerListener = new HomeDrawerListener(this);
		this.screenName = "Home";
		// Registers for skin changes so onSkinChanged can restyle the tab strip.
		SkinManager.getInstance().addListener(this);
		setClickListeners(R.id.btnMenu, R.id.lay_game,
				R.id.lay_earth, R.id.laySearch, R.id.lay_download);

		drawerLayout = (CustomDrawerLayout) findView(R.id.dlyt_home);
		drawerLayout.addDrawerListener(drawerListener);
		drawerLayout.setFocusableInTouchMode(false);
		gamePoint = (ImageView) findView(R.id.iv_game_point);
		earthPoint = (ImageView) findView(R.id.iv_earth_point);
		downloadNum = (TextView) findView(R.id.tv_download_num);
		searchText = (TextView) findView(R.id.tvSearch);
		tabs = (HomePagerSlidingTab) findView(R.id.tabs_home);
		viewPager = (ViewPager) findView(R.id.vp_home);

		// With the home-tab preference on, the earth button is handed to VDUtil.checkDownloadView
		// and the game button is hidden. Otherwise the earth button is hidden and the game button
		// shows only when the games-tab preference is set.
		if (HomeTabManager.isPreferenceSet(HomeTabManager.homeTab)) {
			VDUtil.checkDownloadView(context, rootView, R.id.lay_earth);
			findView(R.id.lay_game).setVisibility(View.GONE);
		} else {
			findView(R.id.lay_earth).setVisibility(View.GONE);
			if (HomeTabManager.isPreferenceSet(HomeTabManager.gamesTab)) {
				findView(R.id.lay_game).setVisibility(View.VISIBLE);
			} else {
				findView(R.id.lay_game).setVisibility(View.GONE);
			}
		}
		menuPoint = (View) findView(R.id.iv_menu_point);
		menuList = new ArrayList<Home>();

		// 添加菜单
		if (!VDUtil.unLockingMode(context)) {
			// Outside unlocking mode there is a single browser tab, which setupViewPager then
			// shows without a tab strip.
			menuList.add(new Home("browser", "h_browser", "browser_icon", "*", "default", null));
		} else {
			// Keeps only the parsed tabs whose tag preference is set, in parsed order.
			List<Home> homes = HomeParser.loadHomeTabs();
			for (int i = 0; i < homes.size(); i++) {
				Home home = homes.get(i);
				if (HomeTabManager.isPreferenceSet(home.getTag())) {
					menuList.add(home);
				}
			}
		}

		// The order matters: fragments are built from the finished menuList, the adapter needs
		// both lists, and the badge needs downloadNum, which was already looked up above.
		addMenuFragment();
		createFragments();
		setupViewPager();
		loadHotKeywords();
		updateDownloadBadge();

		if (VDUtil.unLockingMode(context)) {
			showLocationGuide();
		}
	}

	private void updateDownloadBadge() {
		// Shows the active-task count, or hides the badge at zero. It then makes
		// DownloadBadgeListener the client's single changeListener, replacing any earlier one, so
		// later changes keep the badge current.
		if (DownloadClient.getInstance() != null) {
			if (DownloadClient.getInstance().activeTasks != null) {
				int size = DownloadClient.getInstance().activeTasks.size();
				if (size > 0) {
					downloadNum.setText(String.valueOf(size));
					downloadNum.setVisibility(View.VISIBLE);
				} else {
					downloadNum.setVisibility(View.GONE);
				}
			}
			DownloadClient.getInstance().changeListener = new DownloadBadgeListener(this);
		}
	}

	/**
	 * 添加菜单栏
	 */
	private void addMenuFragment() {
		// The menu fragment replaces whatever is in the left drawer container, under the tag
		// "HomeMenuFragment".
		android.support.v4.app.FragmentTransaction transaction = activity.getSupportFragmentManager()
				.beginTransaction();

		homeMenuFragment = new MenuFragment();
		transaction.replace(R.id.flyt_left_drawer, homeMenuFragment,
				"HomeMenuFragment");
		transaction.commit();
	}

	/**
	 * 根据menu创建tab对应的Fragment
	 */
	private void createFragments() {
		// Rebuilt from scratch, with each known tag adding its own fragment at the matching index.
		fragments = new ArrayList<HomeTabFragment>();

		for (int i = 0; i < menuList.size(); i++) {
			String tag = menuList.get(i).getTag();

			// Home Page
			if (tag.equals("h_home")) {
				homeFragment = new HomeFragment();
				fragments.add(homeFragment);
			}
			// video site
			else if (tag.equals("h_videosite")) {
				videoSiteFragment = new NavEditFragment();
				fragments.add(videoSiteFragment);
			}
			// Full Movie
			else if (tag.equals("h_movie")) {
				movieFragment = new FullMovieFragment();
				fragments.add(movieFragment);
			}
			// Music
			else if (tag.equals("h_music")) {
				musicFragment = new MusicFragment();
				fragments.add(musicFragment);
			}
			// TVShow
			else if (tag.equals("h_tvshow")) {
				tvShowFragment = new TvShowIndexFragment();
				fragments.add(tvShowFragment);
			}
			// Live Tv Show
			else if (tag.equals("h_livetv")) {
				liveTvFragment = new OnlineTVNavFragment();

				Bundle args = new Bundle();
				// The live TV tab is the only one that receives its own menu entry, passed as a
				// serializable argument under "menu".
				args.putSerializable("menu", menuList.get(i));
				liveTvFragment.setArguments(args);

				fragments.add(liveTvFragment);
			}
			// Apps Show
			else if (tag.equals("h_apps")) {
				appsFragment = new NineAppsPageFragment();
				fragments.add(appsFragment);
			}
			// Video
			else if (tag.equals("h_video")) {
				videoFragment = new VideoPageFragment();
				fragments.add(videoFragment);
			}
			// IMAGE/MEME
			else if (tag.equals("h_meme")) {
				memeFragment = new MemeFragment();
				fragments.add(memeFragment);
			}
			// Hot video / music / category
			else if(tag.equals("h_hotvideo")){
				hotVideoFragment = new CountryVideoFeed();
				fragments.add(hotVideoFragment);

			}
			else if(tag.equals("h_hotmusic")){
				hotMusicFragment = new CountryMusicFeed();
				fragments.add(hotMusicFragment);

			}
			else if(tag.equals("h_hotcategory")){
				hotCategoryFragment = new CategoryFragment();
				fragments.add(hotCategoryFragment);
			}
			// Browser
			else if (tag.equals("h_browser")) {
				browserFragment = new BrowserFragment();
				fragments.add(browserFragment);
			}
			// A tag with no page (such as h_discover) leaves menuList too, so the two stay in line.
			else {
				// The decrement re-checks index i, because the next entry has moved into it. For
				// [h_home, h_discover, h_music], the result is menuList [h_home, h_music] and
				// fragments [home, music].
				menuList.remove(i--);
			}
		}
	}

	/**
	 * 安装和更新 SlidingTabStrip
	 */
	private void setupViewPager() {
		// Keeps one page on each side of the current page alive.
		viewPager.setOffscreenPageLimit(1);

		// The adapter takes menuList for tab count, titles and icons, and fragments for page
		// content, so both must line up.
		HomePagerAdapter adapter = new HomePagerAdapter(activity.getSupportFragmentManager(), menuList,
				fragments);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(currentPosition);
		tabs.setViewPager(viewPager, currentPosition);

		tabs.setOnPageChangeListener(new HomePageChangeListener(this));
		tabs.setOnTabClickListener(new HomeTabClickListener(this));

		// A single tab hides the strip; swiping still works but has nowhere to go.
		if (menuList.size() == 1) {
			tabs.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onButtonClick(View v, int id) {
		if (id == R.id.btnMenu) {
			// Toggles the left drawer. Pressing the menu button also hides its dot for good,
			// through the "point_menu" setting that updateMenuPoint checks.
			if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
				drawerLayout.closeDrawer(Gravity.LEFT);
			} else {
				drawerLayout.openDrawer(Gravity.LEFT);
			}
			menuPoint.setVisibility(View.GONE);
			AppSettings.setSetting("point_menu", "OK");

		} else if (id == R.id.laySearch) {
			// When exit is disabled, the search box starts sharing instead of searching.
			if (activity.isExitDisabled()) {
				activity.startShare(null);
			} else if (menuList != null && menuList.get(currentPosition) != null) {
				// The search type follows the current tab and defaults to YouTube. For example, on
				// h_music it searches MUSIC, while on h_home it stays YOUTUBE.
				SearchType type = SearchType.YOUTUBE;
				String tag = menuList.get(currentPosition).getTag();
				if (tag.equals("h_movie")) {
					type = SearchType.MOVIE;
				} else if (tag.equals("h_music")) {
					type = SearchType.MUSIC;
				} else if (tag.equals("h_tvshow")) {
					type = SearchType.TVSHOW;
				} else if (tag.equals("h_apps")) {
					type = SearchType.APPS;
				}
				activity.handleSearch(type, "");
			}
		} else if (id == R.id.lay_game) {
			gamePoint.setVisibility(View.GONE);
			new NineGamePage(activity, "home").hideAndShowPrevious(true);
		} else if (id == R.id.lay_earth) {
			earthPoint.setVisibility(View.GONE);
			// The earth button opens the site editor. When a home tab exists, its navListener is
			// passed in so that edits reach that tab.
			NavEditPage nav = new NavEditPage(activity, "header");
			if (homeFragment != null) {
				nav.setSitesChangedListener(homeFragment.navListener);
			}
			nav.hideAndShowPrevious(true);
			AnalyticsManager.getInstance().track("nav_more", "type", "header");
		} else if (id == R.id.lay_download) {
			activity.getDownloadTabs().hideAndShowPrevious(true);
		}
	}

	@Override
	public void goBack() {
		// Back is handled in steps: close an open drawer first, and only then move between tabs or
		// leave the page.
		if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.LEFT)) {
			drawerLayout.closeDrawer(Gravity.LEFT);
		} else {
			// Off the first tab, back returns to tab 0, unless the video tab is showing and closes
			// its player instead. For example, from tab 2 the first back goes to tab 0 and the
			// next one leaves the page.
			if (currentPosition != 0 && viewPager != null) {
				if (fragments != null && !fragments.isEmpty()) {
					HomeTabFragment fragment = (HomeTabFragment) fragments
							.get(currentPosition);
					if (fragment != null) {
						if (videoFragment != null && videoFragment.equals(fragment)) {
							if (videoFragment.closePlayerIfShown())
								return;
						}
					}
				}
				viewPager.setCurrentItem(0);
			} else {
				if (menuList != null && menuList.get(currentPosition) != null) {
					String tag = menuList.get(currentPosition).getTag();
					// On the first tab, a video-site tab in edit mode uses back to leave edit mode
					// before the page itself is closed.
					if (tag.equals("h_videosite")) {
						if (videoSiteFragment != null && videoSiteFragment.exitEditMode())
							return;
					}
				}
				super.goBack();
			}
		}
	}

	/**
	 * 跳转到tab
	 */
	public void openTab(String tagId) {
		// Accepts either a short id such as "music" or a full tag such as "h_music"; unknown ids
		// are matched as given.
		if (tagId == null || tagId.equals("") || menuList == null) {
			return;
		}
		if ("videosite".equals(tagId)) {
			tagId = "h_videosite";
		} else if ("fullmovie".equals(tagId)) {
			tagId = "h_movie";
		} else if ("music".equals(tagId)) {
			tagId = "h_music";
		} else if ("ranking".equals(tagId)) {
			// "ranking" maps to h_discover, which createFragments removes from menuList, so this
			// id selects no tab.
			tagId = "h_discover";
		} else if ("tvshow".equals(tagId)) {
			tagId = "h_tvshow";
		} else if ("livetv".equals(tagId)) {
			tagId = "h_livetv";
		} else if ("video".equals(tagId)) {
			tagId = "h_video";
		} else if ("apps".equals(tagId)) {
			tagId = "h_apps";
		} else if ("meme".equals(tagId)) {
			tagId = "h_meme";
		}
		// Selects the first tab whose tag matches. If nothing matches, the current tab stays.
		for (int i = 0; i < menuList.size(); i++) {
			String tag = menuList.get(i).getTag();

			if (tagId.equals(tag)) {
				viewPager.setCurrentItem(i);
				break;
			}
		}
	}

	private void loadHotKeywords() {
		if (!VDUtil.unLockingMode(context)) {
			searchText.setText("Enter Page URL/address");
		} else {
			// Hot keywords are fetched unless the "demand" setting is exactly "0".
			// HotKeywordCallback later replaces the placeholder hint with one of them.
			String demand = AppSettings.getSetting("demand");
			if (demand == null || !"0".equals(demand)) {
				ApiRequest request = new ApiRequest();
				request.setup("url_search_allhotkey", 24, new HotKeywordCallback(this));
				request.params.addParam("just_kw", "1");
				request.execute2();
			} else {
				searchText.setText("Enter Page URL/address");
			}
		}
	}

	/**
	 * 刷新电视剧数据
	 */
	public void refreshTvShow() {
		if (tvShowFragment != null) {
			tvShowFragment.refreshIfLoaded();
		}
	}

	/**
	 * Shows the stored account's name and avatar in the drawer menu, and refreshes the download
	 * tabs.
	 */
	public void refreshUserInfo() {
		// Only tells the menu fragment to update its login state with false, and does nothing if
		// that fragment is missing.
		if (homeMenuFragment != null) {
			homeMenuFragment.updateLoginState(false);
		}
	}

	/**
	 * 激活drawer menu
	 */
	public void enableMenuDrawer() {
		// Has the menu fragment load its gift menu.
		if (homeMenuFragment != null) {
			homeMenuFragment.loadGiftMenu();
		}
	}

	public boolean hasMultipleTabs() {
		// A missing menu list counts as having multiple tabs.
		return menuList == null || menuList.size() > 1;
	}
	
	/**
	 * 菜单显示点
	 */
	public void updateMenuPoint(boolean isShow) {
		String shown = AppSettings.getSetting("point_menu");
		// Once "point_menu" holds any non-empty value, the dot stays hidden whatever the caller
		// asks.
		if (shown != null && !shown.equals("")) {
			isShow = false;
		}
		if (menuPoint != null) {
			menuPoint.setVisibility(isShow ? View.VISIBLE : View.GONE);
		}
	}

	public String currentTag() {
		// Returns null when menuList is missing or currentPosition is out of range, since the
		// exception is caught.
		try {
			return menuList.get(currentPosition).getTag();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public void onSkinChanged() {
		if (tabs != null) {
			tabs.updateSkin(context);
		}
	}

	/**
	 * Serves pages from fragments and tab titles and icons from homes, both indexed by the same
	 * position.
	 */
	public class HomePagerAdapter extends com.calbelio.vdownloader.home.HomePagerAdapter implements HomePagerSlidingTab.TabProvider {
		private List<Home> homes;
		private ArrayList<HomeTabFragment> fragments;

		public HomePagerAdapter(android.support.v4.app.FragmentManager fm, List<Home> menu,
				ArrayList<HomeTabFragment> fs) {
			super(fm);
			homes = menu;
			fragments = fs;
		}

		@Override
		public int getCount() {
			return homes.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public HomePagerSlidingTab.TabStyle getTabStyle() {
			return HomePagerSlidingTab.TabStyle.ICON_TEXT;
		}

		@Override
		public String getTabTag(int position) {
			return homes.get(position).getTag();
		}

		@Override
		public String getTabTitle(int position) {
			// A string resource found in HomeParser.tertiaryTabIcons for the tag takes priority
			// over the entry's own name.
			Integer title = HomeParser.tertiaryTabIcons.get(homes.get(position)
					.getTag());
			if (title != null) {
				return resources.getString(title);
			}

			return homes.get(position).getName();
		}

		@Override
		public int getTabIcon(int position) {
			// The skin's icon for the tag is used when there is one; otherwise the default home
			// tab selector.
			Integer icon = SkinResources.getIconForKey(context, homes.get(
					position).getTag());

			if (icon != null) {
				return icon;
			}

			return R.drawable.tab_home_selector;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Object result = super.instantiateItem(container, position);
			// Reads Fragment's private saved-state bundle through reflection and gives it the
			// class loader that loaded Fragment. Any reflection failure is printed, and the
			// fragment is still returned.
			try {
				// restored state bundles need the app class loader
				Field field = Fragment.class
						.getDeclaredField("mSavedFragmentState");
				field.setAccessible(true);
				Bundle mSavedFragmentState = (Bundle) field.get(result);
				if (mSavedFragmentState != null) {
					mSavedFragmentState.setClassLoader(Fragment.class
							.getClassLoader());
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
	}

	private void showLocationGuide() {
		// The setting is written before any dialog is built, so the check runs only once, even
		// when the dialog is skipped.
		String guide = AppSettings.getSetting("guide_location");
		if (guide == null || guide.equals("")) {
			AppSettings.setSetting("guide_location", "OK");
			String cid = CountryData.getStoredLocation();
			// Only stored locations outside the India region get the prompt.
			if (!CountryData.isIndiaRegion(cid)) {
				// should show dialog
				AnalyticsManager.getInstance().track("location_tip");
				LayoutInflater inflater = LayoutInflater.from(context);
				View locationView = inflater.inflate(R.layout.dialog_select_location, null);

				final Dialog locationDialog = new Dialog(activity, R.style.TransparentDialog);
				locationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				locationDialog.setCancelable(true);
				// Back cancels the dialog, but a tap outside it does not.
				locationDialog.setCanceledOnTouchOutside(false);
				locationDialog.setContentView(locationView);
				DisplayMetrics dm = new DisplayMetrics();
				activity.getWindowManager().getDefaultDisplay()
						.getMetrics(dm);
				WindowManager.LayoutParams lp = locationDialog.getWindow().getAttributes();
				// Asks for 90% of the display width; on a 1080-pixel-wide screen that is 972.
				lp.width = (int) (dm.widthPixels * 0.9);

				String message = String.format("Your current Content Location is <font color=red>%s</font>. Do you want to change it?", CountryData.regionName(cid));
				TextView txtTitle = (TextView) locationDialog.findViewById(R.id.txtTitle);
				txtTitle.setText(Html.fromHtml(message));

				View btnOK = locationView.findViewById(R.id.btnOK);
				// btnOK only dismisses the dialog (logged as "Later"), while btnCancel dismisses
				// it and opens settings (logged as "Change").
				btnOK.setOnClickListener(new LaterClickListener(this, locationDialog));
				View btnCancel = locationView.findViewById(R.id.btnCancel);
				btnCancel.setOnClickListener(new ChangeLocationClickListener(this, locationDialog));

				locationDialog.show();
			}
		}
	}
}
