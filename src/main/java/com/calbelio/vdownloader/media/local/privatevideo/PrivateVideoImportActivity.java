/*
 * Lists locally scanned videos in a multi-choice list and copies the checked ones into the private
 * video store. During initViews it binds the views, takes the scanner, scan state, repository and
 * importer from the provider singletons, and registers a listener and a broadcast receiver that
 * onDestroy removes again. When all its views exist, updateVisibility picks which of the list, the
 * scanning tips or the empty tips is shown from the scan busy flag and the repository size, then
 * calls updateSelectionUi to keep the import button and select-all label in step with the checked
 * rows. Import work runs on an AsyncTask started by startImport, and importSelected tallies
 * successes and failures in counters that showImportResult reports and resets.
 */
package com.calbelio.vdownloader.media.local.privatevideo;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.media.local.common.listener.ProviderListener;
import com.calbelio.vdownloader.media.local.common.model.VideoInfo;
import com.calbelio.vdownloader.media.local.common.scan.MediaListLoader;
import com.calbelio.vdownloader.media.local.common.data.privacy.ImporterProvider;
import com.calbelio.vdownloader.media.local.common.data.privacy.PrivateVideoStore;
import com.calbelio.vdownloader.media.local.common.data.video.DataStoreProvider;
import com.calbelio.vdownloader.media.local.common.data.video.MediaChangeRegistry;
import com.calbelio.vdownloader.media.local.common.data.video.ScanState;
import com.calbelio.vdownloader.media.local.common.data.video.VideoRepository;
import com.calbelio.vdownloader.media.local.common.sorter.ExtendedMediaDataSorter;
import com.calbelio.vdownloader.media.local.common.sorter.MediaDataSorter;
import com.calbelio.vdownloader.media.local.common.ui.activity.BaseFragmentActivity;
import com.calbelio.vdownloader.media.local.common.util.MediaSettings;
import com.calbelio.vdownloader.media.local.common.util.TaskExecutor;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.AppSettings;

import java.util.ArrayList;
import java.util.List;

public class PrivateVideoImportActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {

    private PrivateVideoAdapter2 videoAdapter;
    /**
     * Created once at construction so that the same instance is passed to addListener in initViews
     * and to removeListener in onDestroy.
     */
    private ProviderListener scanListener = new PrivateVideoImportUpdateListener(this);
    /**
     * Registered with the filter from scanState in initViews and unregistered in onDestroy; the
     * pair must stay balanced or unregisterReceiver throws.
     */
    private BroadcastReceiver scanStatusReceiver = new ScanStatusReceiver(this);
    private ListView videoList;
    private MediaChangeRegistry scanner;
    private ScanState scanState;
    private VideoRepository videoRepository;
    private LinearLayout scanningTipsLayout;
    private RelativeLayout scanningHeaderTipsLayout;
    private TextView scanFolderHeaderTips;
    private TextView scanPercentHeaderTips;
    private LinearLayout emptyTipsLayout;
    /**
     * Holds at most one import task; startImport cancels a running one before replacing it, and
     * isImporting reads its status.
     */
    private AsyncTask importTask;
    private TextView importButton;
    private TextView selectAllButton;
    private LinearLayout footerLayout;
    private ExtendedMediaDataSorter videoSorter;
    private PrivateVideoStore importer;
    private ImageView refreshButton;
    private ProgressBar loadingProgress;
    private ProgressBar scanProgress;
    private ProgressBar scanIndeterminateProgress;
    private TextView scanFolderText;
    private TextView scanPercentText;
    /**
     * Number of non-null checked videos handed to the importer in the last importSelected run.
     */
    private int selectedCount = 0;
    /**
     * Success and failure tallies; importSelected adds to them, while showImportResult and
     * clearSelection set them back to zero.
     */
    private int importedCount = 0;
    private int failedCount = 0;
    /**
     * Spinner dialog built in initViews; showImportResult dismisses it only if it is still
     * showing.
     */
    ProgressDialog progressDialog;

    Handler uiHandler = new PrivateVideoImportHandler(this);

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        // requestWindowFeature must run before setContentView, otherwise Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.media_private_video_import_list);

        setClickListener(R.id.iv_back, this);
        setClickListener(R.id.iv_refresh, this);
        setClickListener(R.id.tv_import_video, this);
        setClickListener(R.id.tv_scan_video, this);
        setClickListener(R.id.tv_cancel_scan, this);
        setClickListener(R.id.tv_select_all, this);

        // The list is sorted by name, and this sorter is handed to the adapter below.
        videoSorter = new ExtendedMediaDataSorter(this, null, MediaDataSorter.SortType.Name);
        refreshButton = (ImageView) findViewById(R.id.iv_refresh);
        loadingProgress = (ProgressBar) findViewById(R.id.pb_loading);
        scanProgress = (ProgressBar) findViewById(R.id.pb_scanning);
        scanIndeterminateProgress = (ProgressBar) findViewById(R.id.pb_scanning_indeterminate);
        scanFolderText = (TextView) findViewById(R.id.tv_scan_folder);
        scanPercentText = (TextView) findViewById(R.id.tv_scan_percent);
        scanFolderHeaderTips = (TextView) findViewById(R.id.tv_scan_folder_header_tips);
        scanPercentHeaderTips = (TextView) findViewById(R.id.tv_scan_percent_header_tips);
        scanningTipsLayout = (LinearLayout) findViewById(R.id.ll_scanning_tips);
        emptyTipsLayout = (LinearLayout) findViewById(R.id.ll_empty_tips);
        scanningHeaderTipsLayout = (RelativeLayout) findViewById(R.id.rl_scanning_header_tips);
        footerLayout = (LinearLayout) findViewById(R.id.ll_footer);
        importButton = (TextView) findViewById(R.id.tv_import_video);
        selectAllButton = (TextView) findViewById(R.id.tv_select_all);

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getResources().getString(com.calbelio.vdownloader.R.string.app_name));
        progressDialog.setMessage(getResources().getString(com.calbelio.vdownloader.R.string.media_local_private_video_import_video_dialog_msg));
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        videoList = (ListView) findViewById(R.id.lv_private_video);
        videoAdapter = new PrivateVideoAdapter2(this, videoList, videoSorter);
        videoList.setAdapter(videoAdapter);
        // In multiple-choice mode the ListView itself keeps a checked flag per position; every
        // selection helper here reads that flag rather than any adapter state.
        videoList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        videoList.setOnItemClickListener(this);

        // The casts assume the providers return these concrete types; any other type throws
        // ClassCastException while the activity is being set up.
        scanner = (MediaChangeRegistry) DataStoreProvider.getInstance(this).getRegistry();
        scanState = (ScanState) DataStoreProvider.getInstance(this).getComponent();
        videoRepository = (VideoRepository) DataStoreProvider.getInstance(this).getWorker();
        importer = (PrivateVideoStore) ImporterProvider.getInstance(this).getWorker();
        // Registration is paired with the removal in onDestroy; skipping either side would leave
        // this activity referenced after it is gone.
        scanner.addListener(scanListener);
        registerReceiver(scanStatusReceiver, scanState.createScanFilter());

        // Called only after the adapter exists, because showFilterTipsDialog returns at once while
        // videoAdapter is null.
        showFilterTipsDialog();

        // The component is cast here to MediaListLoader, and isAvailable is invoked on it only
        // when an initial load is still needed.
        if (((MediaListLoader) DataStoreProvider.getInstance(this).getComponent()).isNeedsInitialLoad()) {
            DataStoreProvider.getInstance(this).getComponent().isAvailable();
        }
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public void onResume() {
        super.onResume();
        com.astudio.acta.Activity.onResume(this);
        // scanner stays null until initViews assigns it, so the guard keeps onResume from failing
        // if that has not happened.
        if (scanner != null) {
            scanner.ensureCacheLoaded();
        }
        // Reloading on every resume makes the adapter and the visible layouts match the repository
        // whenever the screen comes back.
        reloadList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DataStoreProvider.getInstance(this).getComponent().isValid();
        if (scanner != null) {
            scanner.removeListener(scanListener);
        }
        // Guarded in the same way as the listener removal above.
        if (scanStatusReceiver != null) {
            unregisterReceiver(scanStatusReceiver);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_refresh:
                refreshScan();
                // Both the refresh icon and the scan button go through refreshScan and record the
                // same analytics event name.
                AnalyticsManager.getInstance().track("local_video_scan", new Object[0]);
                break;
            case R.id.tv_select_all:
                toggleSelectAll();
                break;
            case R.id.tv_import_video:
                // A tap while the task is RUNNING only shows a toast; calling startImport here
                // would cancel the running import and start another.
                if (isImporting()) {
                    showToast(R.string.media_local_private_video_import_video_dialog_msg);
                    return;
                }
                startImport();
                break;
            case R.id.tv_scan_video:
                refreshScan();
                AnalyticsManager.getInstance().track("local_video_scan", new Object[0]);
                break;
            case R.id.tv_cancel_scan:
                DataStoreProvider.getInstance(this).getComponent().isValid();
                break;
        }
    }

    // Explains the list filter once, until the user ticks the option in the dialog.
    private void showFilterTipsDialog() {
        if (videoAdapter != null) {
            try {
                // Shown only when filtering is enabled in settings, the adapter reports a filtered
                // list, and the stored flag is still false (its default when unset).
                if (!MediaSettings.isFilterDisabled() && videoAdapter.isFiltered() && !AppSettings.getBoolean("private_video_filter_tips", false)) {
                    View titleView = View.inflate(this, R.layout.dialog_message_checkbox, null);
                    ((TextView) titleView.findViewById(R.id.tv_title)).setText(com.calbelio.vdownloader.R.string.media_local_private_video_filter_tips_dialog_msg);
                    CheckBox checkBox = (CheckBox) titleView.findViewById(R.id.cb_option);
                    checkBox.setText(com.calbelio.vdownloader.R.string.media_local_private_video_filter_tips_dialog_option_text);
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(this.getString(com.calbelio.vdownloader.R.string.media_local_private_video_filter_tips_dialog_title));
                    builder.setView(titleView);
                    builder.setCancelable(true);
                    // The positive-button listener is given the checkbox so it can act on the
                    // option the user ticked.
                    builder.setPositiveButton(this.getString(com.calbelio.vdownloader.R.string.media_local_private_video_filter_tips_dialog_btn_positive_text), new FilterTipsDialogListener(this, checkBox));
                    builder.create().show();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.astudio.acta.Activity.onPause(this);
    }

    private void refreshScan() {
        if (scanner != null && scanState != null) {
            scanner.ensureCacheLoaded();
            // The layouts are switched only when the scan state reports busy; when idle, nothing
            // on screen changes here.
            if (scanState.isBusy()) {
                updateVisibility();
            }
        }
    }

    protected void toggleSelectAll() {
        // On an empty list isAllChecked returns true because its loop never runs, so the toggle
        // calls deselectAll, which changes nothing.
        if (this.isAllChecked()) {
            this.deselectAll();
        } else {
            this.selectAll();
        }
    }

    protected void selectAll() {
        this.setAllChecked(true);
    }

    protected void deselectAll() {
        this.setAllChecked(false);
    }

    private void setAllChecked(boolean checked) {
        if (videoList != null && videoAdapter != null) {
            // Each position is set one by one, then notifyDataSetChanged redraws the rows and
            // updateSelectionUi refreshes the button text.
            for (int i = 0; i < videoAdapter.getCount(); i++) {
                videoList.setItemChecked(i, checked);
            }
            videoAdapter.notifyDataSetChanged();
            updateSelectionUi();
        }
    }

    /**
     * Returns false at the first unchecked position; with zero items it returns true.
     */
    protected boolean isAllChecked() {
        if (videoList != null && videoAdapter != null) {
            for (int i = 0; i < videoAdapter.getCount(); i++) {
                if (!videoList.isItemChecked(i)) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Counts by scanning every position, so the cost grows with list length; it is called on each
     * selection UI refresh.
     */
    protected int getCheckedCount() {
        int count = 0;
        if (videoList != null && videoAdapter != null) {
            for (int i = 0; i < videoAdapter.getCount(); i++) {
                if (videoList.isItemChecked(i)) {
                    count++;
                }
            }
        }
        return count;
    }

    private void clearSelection() {
        if (videoList != null && videoAdapter != null) {
            // Counters are reset together with the choices so a later import starts tallying from
            // zero.
            selectedCount = 0;
            importedCount = 0;
            failedCount = 0;
            videoList.clearChoices();
            videoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The ListView has already flipped the row's checked flag before calling this listener, so
        // the redraw and UI refresh below see the new state.
        if (videoAdapter != null) {
            videoAdapter.notifyDataSetChanged();
            updateVisibility();
        }
    }

    // Switches between the list, the scanning tips and the empty tips depending on scan state and stored videos.
    final void updateVisibility() {
        // If any view or the scan state is missing, the method does nothing at all, including the
        // selection UI refresh at the end.
        if (scanState != null && scanningTipsLayout != null && videoList != null && footerLayout != null && emptyTipsLayout != null && scanningHeaderTipsLayout != null && scanProgress != null && scanIndeterminateProgress != null && refreshButton != null && loadingProgress != null) {
            if (scanState.isBusy()) {
                // While a scan runs and videos are already stored, the list stays usable and only
                // the slim header shows progress; with nothing stored, the full-screen scanning
                // tips replace it.
                if (videoRepository.size() > 0) {
                    scanningTipsLayout.setVisibility(View.GONE);
                    videoList.setVisibility(View.VISIBLE);
                    footerLayout.setVisibility(View.VISIBLE);
                    emptyTipsLayout.setVisibility(View.GONE);
                    scanningHeaderTipsLayout.setVisibility(View.VISIBLE);
                } else {
                    // With an initial load still pending there is no percentage to show, so the
                    // indeterminate bar is used instead of the determinate one.
                    if (scanState.isNeedsInitialLoad()) {
                        scanProgress.setVisibility(View.GONE);
                        scanIndeterminateProgress.setVisibility(View.VISIBLE);
                    } else {
                        scanProgress.setVisibility(View.VISIBLE);
                        scanIndeterminateProgress.setVisibility(View.GONE);
                    }
                    scanningTipsLayout.setVisibility(View.VISIBLE);
                    videoList.setVisibility(View.GONE);
                    footerLayout.setVisibility(View.GONE);
                    emptyTipsLayout.setVisibility(View.GONE);
                    scanningHeaderTipsLayout.setVisibility(View.GONE);
                }
            } else {
                // When idle, the list and footer are shown only if the repository holds at least
                // one video; otherwise the empty tips take their place.
                if (videoRepository.size() > 0) {
                    emptyTipsLayout.setVisibility(View.GONE);
                    videoList.setVisibility(View.VISIBLE);
                    footerLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyTipsLayout.setVisibility(View.VISIBLE);
                    videoList.setVisibility(View.GONE);
                    footerLayout.setVisibility(View.GONE);
                }
                scanningTipsLayout.setVisibility(View.GONE);
                scanningHeaderTipsLayout.setVisibility(View.GONE);
            }
            // While busy, the refresh icon is swapped for a spinner, so a second scan cannot be
            // started from it.
            if (scanState.isBusy()) {
                refreshButton.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.VISIBLE);
            } else {
                refreshButton.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
            }
            updateSelectionUi();
        }
    }

    void updateScanProgress(String folder, int percent) {
        if (scanFolderText != null && scanPercentText != null && scanFolderHeaderTips != null && scanPercentHeaderTips != null && scanProgress != null) {
            // The folder and percentage go to both the full-screen tips and the header tips; for
            // example, percent 42 shows as "42%" in both and sets the bar's progress to 42.
            scanFolderText.setText(folder);
            scanPercentText.setText(percent + "%");
            scanFolderHeaderTips.setText(folder);
            scanPercentHeaderTips.setText(percent + "%");
            scanProgress.setProgress(percent);
        }
    }

    final void reloadList() {
        if (videoAdapter != null) {
            videoAdapter.reload();
            updateVisibility();
        }
    }

    private void updateSelectionUi() {
        if (importButton != null && selectAllButton != null) {
            int checkedCount = getCheckedCount();
            // The import button is enabled only when at least one row is checked.
            if (checkedCount > 0) {
                importButton.setEnabled(true);
            } else {
                importButton.setEnabled(false);
            }
            // With 3 of 3 rows checked the label reads the unselect-all text followed by " (3)";
            // with 2 of 3 checked it reads the select-all text followed by " (2)".
            if (isAllChecked()) {
                selectAllButton.setText(getResources().getString(R.string.media_local_choice_list_un_select_all_btn_text) + " (" + checkedCount + ")");
            } else {
                selectAllButton.setText(getResources().getString(R.string.media_local_choice_list_select_all_btn_text) + " (" + checkedCount + ")");
            }
        }
    }

    private void startImport() {
        // Any running import is cancelled first, so only one task at a time works on the counters.
        cancelImport();
        importTask = null;
        importTask = new PrivateVideoScanTask(this);
        new TaskExecutor<>().execute(importTask, true, new Void[0]);
    }

    final boolean importSelected() {
        // Returns false without touching the counters when the adapter, list or importer has not
        // been set up.
        if (videoAdapter == null || videoList == null || importer == null) {
            return false;
        }
        try {
            List<VideoInfo> checkedVideos = new ArrayList();
            // Checked items are collected first and imported afterwards; null items from the
            // adapter are skipped and do not count as selected or failed.
            for (int i = 0; i < videoAdapter.getCount(); i++) {
                if (videoList.isItemChecked(i)) {
                    VideoInfo item = videoAdapter.getVideo(i);
                    if (item != null) {
                        checkedVideos.add(item);
                    }
                }
            }
            selectedCount = checkedVideos.size();
            for (int i = 0; i < checkedVideos.size(); i++) {
                VideoInfo item = checkedVideos.get(i);
                // Counters add to their current values: starting from zero, with 5 checked and
                // importVideo returning true 4 times, this ends at importedCount 4 and failedCount
                // 1.
                if (importer.importVideo(item)) {
                    importedCount++;
                } else {
                    failedCount++;
                }
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public boolean isImporting() {
        // Only RUNNING counts as importing; a PENDING or FINISHED task returns false.
        return importTask != null && importTask.getStatus() == AsyncTask.Status.RUNNING;
    }

    public boolean cancelImport() {
        // cancel(true) is called only on a running task that is not already cancelled, and it may
        // interrupt the worker thread; in every other case this returns false.
        return importTask != null && isImporting() && !importTask.isCancelled() ? importTask.cancel(true) : false;
    }

    final void showImportResult() {
        if (progressDialog != null) {
            try {
                // The message reads the success-start text, the imported count, the success-end
                // text, then the failed count and the fail text, for example 4 imported and 1
                // failed.
                showMessage(getResources().getString(R.string.media_local_private_video_import_success_tips_start) + " " + importedCount + " " + getResources().getString(R.string.media_local_private_video_import_success_tips_end) + ", " + failedCount + " " + getResources().getString(R.string.media_local_private_video_import_fail_tips));
                selectedCount = 0;
                importedCount = 0;
                failedCount = 0;
                // clearSelection zeroes the counters again and clears every checked position in
                // the list.
                clearSelection();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Reloading afterwards lets the list and layouts show the repository as it stands
                // after the import.
                reloadList();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

}
