/*
 * Screen that lists private videos. In initViews it takes a scanner, a scan state and a video
 * store from the ImporterProvider instance, registers a provider listener and a scan broadcast
 * receiver, and onDestroy removes both. updateViews shows the scanning tips, the list, the empty
 * tips or a header banner, based on the scan state's busy flag and the store's size.
 * updateScanProgress fills in the folder and percent text. Package-visible members such as
 * handler, sortTitles, exportTitles, refreshList, updateViews, updateScanProgress and
 * exportSelected are left open to the helper classes in this package that take this activity.
 */
package com.calbelio.vdownloader.media.local.privatevideo;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.astudio.acta.Activity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.media.local.common.actions.MediaActions;
import com.calbelio.vdownloader.media.local.common.listener.ProviderListener;
import com.calbelio.vdownloader.media.local.common.model.PrivacyVideoInfo;
import com.calbelio.vdownloader.media.local.common.scan.MediaListLoader;
import com.calbelio.vdownloader.media.local.common.data.privacy.ImporterProvider;
import com.calbelio.vdownloader.media.local.common.data.privacy.PrivacyVideoScanner;
import com.calbelio.vdownloader.media.local.common.data.privacy.ScanState;
import com.calbelio.vdownloader.media.local.common.data.privacy.PrivateVideoStore;
import com.calbelio.vdownloader.media.local.common.sorter.ExtendedMediaDataSorter;
import com.calbelio.vdownloader.media.local.common.sorter.MediaDataSorter;
import com.calbelio.vdownloader.media.local.common.ui.activity.BaseFragmentActivity;
import com.calbelio.vdownloader.media.local.common.ui.adapter.ChoiceListViewAdapter;
import com.calbelio.vdownloader.media.local.common.ui.adapter.MediaDataAdapter;
import com.calbelio.vdownloader.media.local.common.ui.popup.ActionMenuPopup;
import com.calbelio.vdownloader.media.local.common.ui.layout.IndexListView;
import com.calbelio.vdownloader.media.local.common.util.CallStateUtils;
import com.calbelio.vdownloader.utils.AnalyticsManager;

import java.util.ArrayList;
import java.util.List;

public class PrivateVideoActivity extends
		BaseFragmentActivity implements
		AdapterView.OnItemClickListener, MediaDataAdapter.PositionListener {

	private LinearLayout emptyTipsLayout;
	private IndexListView videoList;
	private PrivateVideoAdapter adapter;

	private PrivacyVideoScanner scanner;
	private ScanState scanStatus;
	private PrivateVideoStore exporter;

	private RelativeLayout scanningHeaderTips;
	private LinearLayout scanningTipsLayout;
	private ProgressBar scanningProgress;
	private ProgressBar scanningIndeterminateProgress;
	private TextView scanFolderText;
	private TextView scanPercentText;
	private TextView scanFolderHeaderText;
	private TextView scanPercentHeaderText;

	private ImageView refreshButton;
	private ProgressBar loadingProgress;

	private ImageView moreButton;

	/**
	 * Added to the scanner in initViews and removed in onDestroy, so the scanner keeps no
	 * reference to a destroyed activity.
	 */
	private ProviderListener updateListener = new PrivateVideoUpdateListener(
			this);

	Handler handler = new PrivateVideoHandler(this);

	/**
	 * Registered with the scan state's filter in initViews and unregistered in onDestroy.
	 */
	private BroadcastReceiver receiver = new PrivateVideoScanReceiver(this);

	private ActionMenuPopup sortMenu;
	/**
	 * Parallel to sortTitles, with one icon per sort option in the same order.
	 */
	private final int[] sortIcons = new int[] {
			R.drawable.icon_list_sort_by_name,
			R.drawable.icon_list_sort_by_date,
			R.drawable.icon_list_sort_by_size,
			R.drawable.icon_list_sort_by_type };
	/**
	 * The order name, date, size, type must match the indexes that sortIndex returns, or the popup
	 * marks the wrong entry as checked.
	 */
	final int[] sortTitles = new int[] {
			R.string.media_local_more_option_item_sort_by_name,
			R.string.media_local_more_option_item_sort_by_date,
			R.string.media_local_more_option_item_sort_by_size,
			R.string.media_local_more_option_item_sort_by_type };

	private ExtendedMediaDataSorter sorter;
	private ActionMenuPopup.ActionMenuListener sortMenuListener = new PrivateVideoSortListener(
			this);

	private ActionMenuPopup exportMenu;
	private final int[] exportIcons = new int[] { R.drawable.btn_export_file };
	final int[] exportTitles = new int[] { R.string.media_local_private_video_menu_export };
	private ActionMenuPopup.ActionMenuListener exportMenuListener = new PrivateVideoMenuListener(
			this);

	@Override
	protected void parseIntentExtras() {
	}

	@Override
	protected void initViews() {
		// Android requires window features to be requested before content is set, so this call
		// must stay ahead of setContentView.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.media_private_video);

		setClickListener(R.id.iv_back, this);
		setClickListener(R.id.iv_add, this);
		setClickListener(R.id.iv_export, this);
		setClickListener(R.id.iv_refresh, this);
		setClickListener(R.id.iv_more, this);
		setClickListener(R.id.tv_import_video, this);
		setClickListener(R.id.tv_cancel_scan, this);

		refreshButton = (ImageView) findViewById(R.id.iv_refresh);
		loadingProgress = (ProgressBar) findViewById(R.id.pb_loading);

		moreButton = (ImageView) findViewById(R.id.iv_more);

		scanningProgress = (ProgressBar) findViewById(R.id.pb_scanning);
		scanningIndeterminateProgress = (ProgressBar) findViewById(R.id.pb_scanning_indeterminate);
		scanFolderText = (TextView) findViewById(R.id.tv_scan_folder);
		scanPercentText = (TextView) findViewById(R.id.tv_scan_percent);
		scanFolderHeaderText = (TextView) findViewById(R.id.tv_scan_folder_header_tips);
		scanPercentHeaderText = (TextView) findViewById(R.id.tv_scan_percent_header_tips);

		scanningTipsLayout = (LinearLayout) findViewById(R.id.ll_scanning_tips);
		emptyTipsLayout = (LinearLayout) findViewById(R.id.ll_empty_tips);
		scanningHeaderTips = (RelativeLayout) findViewById(R.id.rl_scanning_header_tips);

		// The sorter is created with a name string and SortType.Name. sortBy changes its type and
		// direction later.
		sorter = new ExtendedMediaDataSorter(this, "gPrivateVideoSortType",
				MediaDataSorter.SortType.Name);
		sortMenu = new ActionMenuPopup(this, sortIcons, sortTitles, true);
		sortMenu.setListener(sortMenuListener);
		exportMenu = new ActionMenuPopup(this, exportIcons, exportTitles, false);
		exportMenu.setListener(exportMenuListener);

		videoList = (IndexListView) findViewById(R.id.lv_private_video);
		// The export menu is handed to the adapter, and the adapter reports the row it was opened
		// for through onPosition.
		adapter = new PrivateVideoAdapter(this, videoList, this, sorter,
				exportMenu);
		videoList.setAdapter(adapter);
		videoList.setFastScrollEnabled(true);
		videoList.setIndexMode(0);
		videoList.setOnItemClickListener(this);

		// The scanner, scan state and store all come from the same provider instance, and the
		// casts assume it returns these concrete types.
		scanner = (PrivacyVideoScanner) ImporterProvider.getInstance(this).getRegistry();
		scanStatus = (ScanState) ImporterProvider.getInstance(
				this).getComponent();
		exporter = (PrivateVideoStore) ImporterProvider.getInstance(this)
				.getWorker();
		scanner.addListener(updateListener);
		registerReceiver(receiver, scanStatus.createScanFilter());

		MediaListLoader loader = (MediaListLoader) ImporterProvider
				.getInstance(this).getComponent();
		// When the loader still needs its first load, the provider component's isAvailable is
		// called here.
		if (loader.isNeedsInitialLoad()) {
			ImporterProvider.getInstance(this).getComponent().isAvailable();
		}
	}

	@Override
	protected void initListeners() {

	}

	@Override
	public void onResume() {
		super.onResume();
		Activity.onResume(this);
		// The list is rebuilt on every resume, so imports or exports done in other activities show
		// up on return.
		refreshList();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This is the same component call the cancel-scan button makes, so leaving the screen
		// triggers the same step.
		ImporterProvider.getInstance(this).getComponent().isValid();

		if (scanner != null) {
			scanner.removeListener(updateListener);
		}

		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Activity.onPause(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_import_video:
		// The empty-state import text and the add icon both open the import screen.
		case R.id.iv_add:
			startImport();
			break;
		case R.id.iv_export:
			startExport();
			break;
		case R.id.iv_refresh:
			startScan();
			AnalyticsManager.getInstance().track("local_privacy_video_scan");
			break;
		case R.id.tv_cancel_scan:
			ImporterProvider.getInstance(this).getComponent().isValid();
			break;
		case R.id.iv_more:
			if (sortMenu != null) {
				// The current sort is marked before the popup opens, so it always reflects the
				// sorter's state.
				sortMenu.setCheckedItem(sortIndex());
				sortMenu.showAsDropDown(moreButton);
			}
			break;
		}
	}

	/**
	 * Maps the sorter's type to a row of sortTitles, for example Size gives 2. With no sorter it
	 * returns 0, the name row.
	 */
	public int sortIndex() {
		int index = 0;
		if (null != sorter) {
			MediaDataSorter.SortType sortType = sorter.getSortType();
			switch (sortType) {
			case Name:
				index = 0;
				break;
			case Date:
				index = 1;
				break;
			case Size:
				index = 2;
				break;
			case Type:
				index = 3;
				break;
			default:
				break;
			}
		}

		return index;
	}

	private void startImport() {
		Intent intent = new Intent(this, PrivateVideoImportActivity.class);
		startActivity(intent);
	}

	/**
	 * The adapter's items are copied into a new list, and that list is passed to the export screen
	 * as a serializable choice list in multi-choice mode.
	 */
	synchronized private void startExport() {
		if (adapter != null) {
			List<PrivacyVideoInfo> infoList = new ArrayList<PrivacyVideoInfo>();
			infoList.addAll(adapter.getItems());

			ChoiceListViewAdapter.ChoiceDataListInfo<PrivacyVideoInfo> listInfo = new ChoiceListViewAdapter.ChoiceDataListInfo<PrivacyVideoInfo>();
			listInfo.setChoiceDataList(infoList);

			Bundle bundle = new Bundle();
			bundle.putBoolean("MultiChoiceMode", true);
			bundle.putSerializable("ChoiceDataList", listInfo);

			Intent intent = new Intent(this,
					PrivateVideoExportActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Taps are ignored while a phone call is active. Otherwise a playback task is queued for
		// the tapped video.
		if (adapter != null && !CallStateUtils.isPhoneCallActive(this)) {
			PrivacyVideoInfo info = adapter.getItemAt(position);
			MediaActions.addPrivacyVideoTask(this, info);

			AnalyticsManager.getInstance().track("local_privacy_video_item");
		}
	}

	/**
	 * A null type leaves the current sort unchanged. A valid type updates the sorter and rebuilds
	 * the list.
	 */
	public void sortBy(MediaDataSorter.SortType sortType, boolean ascending) {
		if (sorter != null && sortType != null) {
			sorter.setSortType(sortType);
			sorter.setAscending(ascending);
			refreshList();
		}
	}

	/**
	 * The store's cache is loaded first. The views are updated only if the scan state then reports
	 * that it is busy.
	 */
	private void startScan() {
		if (scanner != null && scanStatus != null) {
			scanner.ensureCacheLoaded();
			if (scanStatus.isBusy()) {
				updateViews();
			}
		}
	}

	final void refreshList() {
		if (adapter != null) {
			// The adapter is emptied before the visibility states are recomputed.
			adapter.clearItems();
			updateViews();
		}
	}

	final void updateViews() {
		// Every view and data object is checked, so a call that arrives before initViews or after
		// teardown changes nothing.
		if (scanStatus == null || exporter == null
				|| scanningTipsLayout == null || videoList == null
				|| emptyTipsLayout == null || scanningHeaderTips == null
				|| scanningProgress == null
				|| scanningIndeterminateProgress == null
				|| refreshButton == null || loadingProgress == null) {
			return;
		}

		// While scanning with stored videos, the list stays visible and a header banner shows
		// progress. While scanning with none, the full-screen tips show an indeterminate bar if
		// the initial load is still pending, and a determinate bar otherwise.
		if (scanStatus.isBusy()) {
			if (exporter.size() > 0) {
				scanningTipsLayout.setVisibility(View.GONE);
				videoList.setVisibility(View.VISIBLE);
				emptyTipsLayout.setVisibility(View.GONE);
				scanningHeaderTips.setVisibility(View.VISIBLE);
			} else {
				if (scanStatus.isNeedsInitialLoad()) {
					scanningProgress.setVisibility(View.GONE);
					scanningIndeterminateProgress.setVisibility(View.VISIBLE);
				} else {
					scanningProgress.setVisibility(View.VISIBLE);
					scanningIndeterminateProgress.setVisibility(View.GONE);
				}

				scanningTipsLayout.setVisibility(View.VISIBLE);
				videoList.setVisibility(View.GONE);
				emptyTipsLayout.setVisibility(View.GONE);
				scanningHeaderTips.setVisibility(View.GONE);
			}
		} else {
			if (exporter.size() > 0) {
				emptyTipsLayout.setVisibility(View.GONE);
				videoList.setVisibility(View.VISIBLE);
			} else {
				emptyTipsLayout.setVisibility(View.VISIBLE);
				videoList.setVisibility(View.GONE);
			}
			scanningTipsLayout.setVisibility(View.GONE);
			scanningHeaderTips.setVisibility(View.GONE);
		}

		// While a scan runs, the refresh button is swapped for a spinner so a second scan cannot
		// be started from it.
		if (scanStatus.isBusy()) {
			refreshButton.setVisibility(View.GONE);
			loadingProgress.setVisibility(View.VISIBLE);
		} else {
			refreshButton.setVisibility(View.VISIBLE);
			loadingProgress.setVisibility(View.GONE);
		}
	}

	/**
	 * The same folder and percent go to both the full-screen tips and the header banner, because
	 * either may be the one visible. For example, 42 shows "42%" in both and sets the bar to 42.
	 */
	void updateScanProgress(String folder, int progress) {
		if (scanFolderText == null
				|| scanPercentText == null
				|| scanFolderHeaderText == null
				|| scanPercentHeaderText == null
				|| scanningProgress == null) {
			return;
		}

		scanFolderText.setText(folder);
		scanPercentText.setText(progress + "%");
		scanFolderHeaderText.setText(folder);
		scanPercentHeaderText.setText(progress + "%");
		scanningProgress.setProgress(progress);
	}

	/**
	 * Set by onPosition when the export menu opens on a row, and read by exportSelected.
	 */
	PrivacyVideoInfo selectedInfo;

	@Override
	public void onPosition(int position) {
		if (adapter != null) {
			selectedInfo = adapter.getItemAt(position);
		}
	}

	/**
	 * Exports only the remembered row and shows a short toast for success or failure; with nothing
	 * remembered it does nothing.
	 */
	final void exportSelected() {
		if (null != exporter && null != selectedInfo) {
			if (exporter.exportVideo(selectedInfo)) {
				showToast(R.string.media_local_private_video_export_success_tips);
			} else {
				showToast(R.string.media_local_private_video_export_fail_tips);
			}
		}
	}

}
