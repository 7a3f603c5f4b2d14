/*
 * Side menu screen whose views are all bound in onActivityCreated. Every row's clicks go through
 * one onClick, which opens a page, dialog or activity and logs an analytics event. Two red-dot
 * badges and the login header are kept in step with stored settings. The fragment registers with
 * SkinManager in onCreateView and unregisters in onDestroyView, and onSkinChanged re-applies skin
 * resources to the views bound in onActivityCreated, which ends by calling it once. A music mini
 * player follows the resume, skin and destroy events. Login refresh runs in two modes: with true
 * it may start a ServiceTicketTask, whose result calls back with false, which also reloads the
 * download tabs.
 */
package com.calbelio.vdownloader.home;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.account.AccountUtils;
import com.calbelio.vdownloader.account.LoginCenterPage;
import com.calbelio.vdownloader.favhis.BookmarkPage;
import com.calbelio.vdownloader.favhis.FavoritePage;
import com.calbelio.vdownloader.favhis.HistoryPage;
import com.calbelio.vdownloader.favhis.ShareHelper;
import com.calbelio.vdownloader.media.local.LocalMediaActivity;
import com.calbelio.vdownloader.player.music.MusicMiniPlayerController;
import com.calbelio.vdownloader.settings.AboutPage;
import com.calbelio.vdownloader.settings.FeedbackPage;
import com.calbelio.vdownloader.settings.SettingPage;
import com.calbelio.vdownloader.skin.SkinFragment;
import com.calbelio.vdownloader.skin.SkinManager;
import com.calbelio.vdownloader.skin.SkinResources;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.CommonUtils;
import com.calbelio.vdownloader.utils.ImageOptions;
import com.calbelio.vdownloader.utils.ScreenBrightnessManager;
import com.calbelio.vdownloader.utils.UpdateChecker;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MenuFragment extends SkinFragment implements View.OnClickListener,
		SkinManager.SkinChangeListener {
	/**
	 * Package-private; GiftClickListener reads it through its owner to open browser tabs. It is
	 * set in onActivityCreated and is null before then.
	 */
	MainActivity activity;
	private View rootView;
	private Button loginButton;
	private ImageView avatarView;
	private TextView userNameView;
	private View menuHeader;
	private View myVideoItem;
	private View historyItem;
	private View favItem;
	private View bookmarkItem;
	private View settingItem;
	private View feedbackItem;
	private View likeMeItem;
	private View shareItem;
	private View updateItem;
	private View aboutItem;
	private View exitItem;
	private TextView settingText;
	private TextView feedbackText;
	private TextView likeMeText;
	private TextView shareText;
	private TextView updateText;
	private TextView aboutText;
	private TextView exitText;
	private View likeMePoint;
	private View updatePoint;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without attaching; container only supplies layout params, and the framework
		// adds the returned view itself.
		rootView = inflater.inflate(
				R.layout.home_menu_fragment, container, false);
		// Each registration here is paired with one removal in onDestroyView, so a listener is
		// never left registered for a destroyed view.
		SkinManager.getInstance().addListener(this);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The cast requires the host to be MainActivity, since later menu actions call its
		// methods; any other host throws ClassCastException here.
		activity = (MainActivity) getActivity();
		// Setup user view.
		loginButton = (Button) rootView.findViewById(R.id.btn_user_login);
		loginButton.setOnClickListener(this);
		avatarView = (ImageView) rootView.findViewById(R.id.v_user_login);
		avatarView.setOnClickListener(this);
		userNameView = (TextView) rootView.findViewById(R.id.tv_user_name);
		menuHeader = rootView.findViewById(R.id.menu_header);
		myVideoItem = rootView.findViewById(R.id.llyt_menu_myvideo);
		myVideoItem.setOnClickListener(this);
		historyItem = rootView.findViewById(R.id.llyt_menu_history);
		historyItem.setOnClickListener(this);
		favItem = rootView.findViewById(R.id.llyt_menu_fav);
		favItem.setOnClickListener(this);
		bookmarkItem = rootView.findViewById(R.id.llyt_menu_bookmark);
		bookmarkItem.setOnClickListener(this);
		exitItem = rootView.findViewById(R.id.llyt_menu_exit);
		exitItem.setOnClickListener(this);
		// Handle exit disabled state.
		if (activity.isExitDisabled()) {
			rootView.findViewById(R.id.llyt_menu_fav).setVisibility(View.GONE);
			rootView.findViewById(R.id.v_menu_fav).setVisibility(View.GONE);
			rootView.findViewById(R.id.llyt_menu_bookmark).setVisibility(
					View.VISIBLE);
			rootView.findViewById(R.id.v_menu_bookmark).setVisibility(
					View.VISIBLE);
			rootView.findViewById(R.id.llyt_menu_share).setVisibility(
					View.GONE);
			rootView.findViewById(R.id.line_menu_share).setVisibility(
					View.GONE);
		}
		else {
			rootView.findViewById(R.id.llyt_menu_fav)
					.setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.v_menu_fav).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.llyt_menu_bookmark).setVisibility(
					View.GONE);
			rootView.findViewById(R.id.v_menu_bookmark).setVisibility(View.GONE);
			rootView.findViewById(R.id.llyt_menu_share);
			rootView.findViewById(R.id.line_menu_share).setVisibility(
					View.VISIBLE);
		}
		settingItem = rootView.findViewById(R.id.llyt_menu_setting);
		settingItem.setOnClickListener(this);
		feedbackItem = rootView.findViewById(R.id.llyt_menu_feedback);
		feedbackItem.setOnClickListener(this);
		likeMeItem = rootView.findViewById(R.id.llyt_menu_likeme);
		likeMeItem.setOnClickListener(this);
		likeMePoint = rootView.findViewById(R.id.v_likeme_point);
		String point_like = AppSettings.getSetting("point_likeme");
		// The like-me dot shows until "point_likeme" holds a non-empty value. Tapping that row
		// stores "OK" there, so the dot stays hidden on later setups.
		if (point_like == null || point_like.equals(""))
			likeMePoint.setVisibility(View.VISIBLE);
		else
			likeMePoint.setVisibility(View.GONE);
		shareItem = rootView.findViewById(R.id.llyt_menu_share);
		shareItem.setOnClickListener(this);
		updateItem = rootView.findViewById(R.id.llyt_menu_cupdate);
		updateItem.setOnClickListener(this);
		updatePoint = rootView.findViewById(R.id.v_update_point);
		String appLastVer = AppSettings.getSetting("applastver");
		String appNowVer = AppSettings.getSetting("appver");
		// The dot shows only when the stored latest version is newer than the current one.
		if (appLastVer == null || appLastVer.equals("")
				|| UpdateChecker.compareVersions(appLastVer, appNowVer) <= 0) {
			updatePoint.setVisibility(View.GONE);
		}
		else {
			updatePoint.setVisibility(View.VISIBLE);
		}
		aboutItem = rootView.findViewById(R.id.llyt_menu_about);
		aboutItem.setOnClickListener(this);
		settingText = (TextView) rootView.findViewById(R.id.tv_menu_setting);
		this.feedbackText = (TextView) rootView.findViewById(R.id.tv_menu_feedback);
		likeMeText = (TextView) rootView.findViewById(R.id.tv_menu_likeme);
		shareText = (TextView) rootView.findViewById(R.id.tv_menu_share);
		updateText = (TextView) rootView.findViewById(R.id.tv_menu_cupdate);
		aboutText = (TextView) rootView.findViewById(R.id.tv_menu_about);
		exitText = (TextView) rootView.findViewById(R.id.tv_menu_exit);
		skinSwitchButton = (ImageView)rootView.findViewById(R.id.btnSkinSwitch);
		skinSwitchButton.setOnClickListener(this);
		// The skin switch row shows only while SkinManager.enabled is true, but the button is
		// bound and listened to either way, because onSkinChanged always sets its icon.
		if (SkinManager.enabled) {
			rootView.findViewById(R.id.laySkinSwitch).setVisibility(View.VISIBLE);
		}else {
			rootView.findViewById(R.id.laySkinSwitch).setVisibility(View.GONE);
		}
		// Mini player.
		miniPlayerContainer = (FrameLayout) rootView.findViewById(R.id.fl_music_mini_player);
		// One controller is created per view and released in onDestroyView; onResume and
		// onSkinChanged check it for null before using it.
		miniPlayer = new MusicMiniPlayerController(getActivity());
		miniPlayer.setupView(getActivity());
		miniPlayerContainer.addView(miniPlayer, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		// Set up dynamic menu content.
		loadGiftMenu();
		// Set up update points.
		refreshUpdateBadge();
		// Set up login user.
		updateLoginState(true);
		// Runs the skin pass once after every view is bound, so the first display matches the
		// current skin without waiting for a change event.
		onSkinChanged();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Visibility is refreshed on each resume, since playback may have started or stopped while
		// the menu was hidden.
		if (miniPlayer != null) {
			miniPlayer.updateVisibility();
		}
	}
	
	@Override
	public void onDestroyView() {
		// Unregistering before the views are torn down keeps later skin changes from reaching this
		// fragment's released views.
		SkinManager.getInstance().removeListener(this);
		if (miniPlayer != null) {
			miniPlayer.release();
		}
		super.onDestroyView();
	}

	/**
	 * Refreshes the header from the stored session. With checkSt true, used on first setup, a
	 * logged-in user also triggers a ticket fetch. With false, used by the task result and by
	 * logout, no fetch starts and the download tabs reload instead. Nothing happens while the
	 * fragment is not added, so a task result that arrives after detachment is dropped.
	 */
	public void updateLoginState(boolean checkSt) {
		if (isAdded()) {
			if (AccountUtils.isLoggedIn()) {
				loginButton.setText(getResources().getString(R.string.m_logout));
				// Set user name.
				String uname = AppSettings.getSetting("uc_name");
				// Falls back to the stored "uc_id" when no display name is saved.
				if (uname == null || uname.equals("")) {
					uname = AppSettings.getSetting("uc_id");
				}
				userNameView.setText(uname);
				// Set user avatar.
				String ravatar = AppSettings.getSetting("uc_avatar");
				// Without a stored avatar URL the current image stays as it is; only the
				// logged-out branch resets it to menu_user.
				if (ravatar != null && !ravatar.equals("")) {
					ImageLoader.getInstance().displayImage(ravatar,
							avatarView, ImageOptions.avatar(R.drawable.menu_user,
									CommonUtils.dpToPx(2.0F, activity)));
				}
				// The task's result calls back with false, so it can never start another fetch and
				// the two calls cannot loop.
				if (checkSt) {
					fetchServiceTicket();
				}
			}
			else {
				loginButton
						.setText(getResources().getString(R.string.m_login));
				userNameView.setText(getResources().getString(
						R.string.m_welome));
				avatarView.setImageResource(R.drawable.menu_user);
			}
			// Notify download tabs to refresh.
			if (!checkSt) {
				// When the activity has no download tabs yet, nothing is refreshed.
				if (activity.getDownloadTabs() != null) {
					activity.getDownloadTabs().refreshFragments();
				}
			}
		}
	}

	private void showLogoutDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("Do you want to logout?");
		// Not cancelable, so the dialog closes only through Yes, which logs out via
		// LogoutConfirmListener, or No, which only dismisses.
		builder.setCancelable(false);
		builder.setPositiveButton("Yes", new LogoutConfirmListener(this));
		builder.setNegativeButton("No", new LogoutCancelListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Fetch a fresh service ticket for the login session.
	 */
	private void fetchServiceTicket() {
		new ServiceTicketTask(this).execute();
	}

	
	private ImageView skinSwitchButton;
	
	@Override
	public void onClick(View v) {
		// Clicks are matched by identity against the bound fields; a view that is none of them
		// falls through with no effect.
		if (v == this.loginButton) {
			// The button's action depends only on whether "uc_id" is non-empty: empty opens the
			// login page, otherwise the logout dialog opens.
			String uid = AppSettings.getSetting("uc_id");
			if (uid == null || uid.equals("")) {
				new LoginCenterPage(activity).hideAndShowPrevious(true);
				AnalyticsManager.getInstance().track("ucuser", "action",
						"menu_login");
			}
			else {
				showLogoutDialog();
				AnalyticsManager.getInstance().track("ucuser", "action",
						"menu_logout");
			}
		}
		else if (v == this.avatarView) {
			// Same check as the login button, but a logged-in tap opens the avatar picker instead
			// of the logout dialog.
			String uid = AppSettings.getSetting("uc_id");
			if (uid == null || uid.equals("")) {
				new LoginCenterPage(activity).hideAndShowPrevious(true);
				AnalyticsManager.getInstance().track("ucuser", "action",
						"menu_login");
			}
			else {
				AccountUtils.showAvatarPicker(activity);
				AnalyticsManager.getInstance().track("ucuser", "action",
						"menu_avatar");
			}
		}
		else if (v == this.myVideoItem) {
			// Unlike the other rows, which show in-app pages through hideAndShowPrevious(true),
			// this one starts a separate activity.
			activity.startActivity(new Intent(activity, LocalMediaActivity.class));
			AnalyticsManager.getInstance().track("menu", "name",
					"myvideo");
		}
		else if (v == this.historyItem) {
			new HistoryPage(activity).hideAndShowPrevious(true);
			AnalyticsManager.getInstance().track("menu", "name",
					"history");
		}
		else if (v == this.favItem) {
			new FavoritePage(activity).hideAndShowPrevious(true);
			AnalyticsManager.getInstance().track("menu", "name",
					"favorite");
		}
		else if (v == this.bookmarkItem) {
			new BookmarkPage(activity).hideAndShowPrevious(true);
			AnalyticsManager.getInstance().track("menu", "name",
					"bookmark");
		}
		else if (v == this.settingItem) {
			new SettingPage(activity).hideAndShowPrevious(true);
			AnalyticsManager.getInstance().track("menu", "name",
					"setting");
		}
		else if (v == this.feedbackItem) {
			new FeedbackPage(activity).hideAndShowPrevious(true);
			AnalyticsManager.getInstance().track("menu", "name",
					"feedback");
		}
		else if (v == this.likeMeItem) {
			// The dot is hidden before refreshUpdateBadge runs, so the menu badge is recomputed
			// from the new state. The stored "OK" keeps the dot hidden at the next setup.
			likeMePoint.setVisibility(View.GONE);
			ShareHelper.openFacebookPage(activity);
			AppSettings.setSetting("point_likeme", "OK");
			refreshUpdateBadge();
			AnalyticsManager.getInstance().track("menu", "name",
					"likeme");
		}
		else if (v == this.shareItem) {
			new ShareHelper(activity, ShareHelper.ShareType.app.toString())
					.shareFrom("menu");
			AnalyticsManager.getInstance().track("menu", "name",
					"share");
		}
		else if (v == this.updateItem) {
			// Same order as like-me: hide first, then recompute the badge. Nothing is stored here,
			// so at the next setup the dot returns while the stored latest version still compares
			// newer.
			updatePoint.setVisibility(View.GONE);
			new UpdateChecker(activity).checkUpdate(true);
			refreshUpdateBadge();
			AnalyticsManager.getInstance().track("menu", "name",
					"update");
		}
		else if (v == this.aboutItem) {
			new AboutPage(activity).hideAndShowPrevious(true);
			AnalyticsManager.getInstance().track("menu", "name",
					"about");
		}
		else if (v == exitItem) {
			// This is the exit button.
			activity.showExitDialog(false);
		}
		else if (v == skinSwitchButton) {
			SkinManager.getInstance().toggleSkin();
    		ScreenBrightnessManager.getInstance().scheduleBrightnessDialog(activity);
		}
	}

	/**
	 * Folds both dots into one badge on the home helper: either dot visible turns it on, and
	 * neither turns it off. An unbound dot counts as hidden. It reads current visibility, so
	 * callers set the dots first, as setup and the like-me and update clicks do.
	 */
	private void refreshUpdateBadge() {
		// Show the menu badge while any point is visible.
		boolean likeMePointShow = likeMePoint != null
				&& likeMePoint.getVisibility() == View.VISIBLE;
		boolean updatePointShow = updatePoint != null
				&& updatePoint.getVisibility() == View.VISIBLE;
		if (likeMePointShow || updatePointShow) {
			activity.getHomeHelper().updateMenuPoint(true);
		}
		else {
			activity.getHomeHelper().updateMenuPoint(false);
		}
	}

	/**
	 * Public, so it can be called again to refresh the gift row from MenuStorage. A missing menu
	 * or a type other than "webview" hides the row. Any exception on the way is printed and stops
	 * the remaining steps, leaving the row partly updated.
	 */
	public void loadGiftMenu() {
		try {
			View giftItem = rootView.findViewById(R.id.rlyt_menu_gift);
			Menu menu = MenuStorage.loadMenu();
			if (menu == null || !"webview".equals(menu.getType())) {
				giftItem.setVisibility(View.GONE);
			}
			else {
				giftItem.setVisibility(View.VISIBLE);
				ImageView ivGift = (ImageView) rootView
						.findViewById(R.id.iv_menu_gift);
				TextView tvGift = (TextView) rootView
						.findViewById(R.id.tv_menu_gift);
				activity.getImageLoader().displayImage(
						menu.getIcon(),
						ivGift,
						ImageOptions.buildDisplayOptions(R.drawable.menu_gift));
				tvGift.setText(menu.getTitle());
				giftItem.setOnClickListener(new GiftClickListener(this, menu));
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSkinChanged() {
		// Also called by SkinManager on each change, and relies on the views bound in
		// onActivityCreated.
		skinSwitchButton.setImageResource(SkinResources.getSkinIcon(activity));
		loginButton.setBackgroundResource(SkinResources.getLoginWhiteButtonSelector(activity));
		menuHeader.setBackgroundResource(SkinResources.getMenuHeaderBg(activity));
		Drawable drawable = null;
		// Each icon gets bounds from its minimum size before setCompoundDrawables, because that
		// call, unlike the WithIntrinsicBounds variant, uses the bounds the drawable already has.
		drawable = SkinResources.getMenuSettingIcon(activity);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		settingText.setCompoundDrawables(drawable, null, null, null);
		drawable = SkinResources.getMenuFeedbackIcon(activity);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		feedbackText.setCompoundDrawables(drawable, null, null, null);
		drawable = SkinResources.getMenuLikeMeIcon(activity);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		likeMeText.setCompoundDrawables(drawable, null, null, null);
		drawable = SkinResources.getMenuShareIcon(activity);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		shareText.setCompoundDrawables(drawable, null, null, null);
		drawable = SkinResources.getMenuUpdateIcon(activity);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		updateText.setCompoundDrawables(drawable, null, null, null);
		drawable = SkinResources.getMenuAboutIcon(activity);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		aboutText.setCompoundDrawables(drawable, null, null, null);
		drawable = SkinResources.getMenuExitIcon(activity);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		exitText.setCompoundDrawables(drawable, null, null, null);
		
		// The null check covers skin changes that arrive before the mini player is created.
		if (miniPlayer != null) {
			miniPlayer.updateButtonIcons();
		}
		
	}
	
	// --- Mini player ---
	
	private FrameLayout miniPlayerContainer;
	private MusicMiniPlayerController miniPlayer;
}
