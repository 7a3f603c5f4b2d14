/*
 * Shows one group of videos. parseIntentExtras takes the title and list that
 * LocalVideoBaseFragment packed into the intent, initViews builds the list, the per-row action
 * menu and the data sources, and onResume draws the list. A row tap hands that video to
 * MediaActions.addVideoTask unless a phone call is active. The adapter calls back onPosition with
 * a row, which sets selectedVideo, and the rename, delete and import paths all act on that field.
 * Registry changes reach refreshList through LocalVideoDetailListener and LocalVideoDetailHandler.
 */
package com.calbelio.vdownloader.media.local.localvideo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

import com.astudio.acta.Activity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.media.local.common.actions.MediaActions;
import com.calbelio.vdownloader.media.local.common.listener.ProviderListener;
import com.calbelio.vdownloader.media.local.common.model.VideoInfo;
import com.calbelio.vdownloader.media.local.common.data.video.DataStoreProvider;
import com.calbelio.vdownloader.media.local.common.data.video.MediaChangeRegistry;
import com.calbelio.vdownloader.media.local.common.data.video.VideoRepository;
import com.calbelio.vdownloader.media.local.common.data.privacy.ImporterProvider;
import com.calbelio.vdownloader.media.local.common.data.privacy.PrivateVideoStore;
import com.calbelio.vdownloader.media.local.common.ui.activity.BaseFragmentActivity;
import com.calbelio.vdownloader.media.local.common.ui.adapter.ChoiceListViewAdapter;
import com.calbelio.vdownloader.media.local.common.ui.adapter.MediaDataAdapter;
import com.calbelio.vdownloader.media.local.common.ui.dialog.ConfirmDialog;
import com.calbelio.vdownloader.media.local.common.ui.dialog.RenameDialog;
import com.calbelio.vdownloader.media.local.common.ui.layout.IndexListView;
import com.calbelio.vdownloader.media.local.common.ui.popup.ActionMenuPopup;
import com.calbelio.vdownloader.media.local.common.util.CallStateUtils;
import com.calbelio.vdownloader.media.local.common.util.FileNameUtils;
import com.calbelio.vdownloader.utils.AnalyticsManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the videos of one group passed in by LocalVideoBaseFragment. The user can play one, or
 * rename, hide or delete it, and the list is redrawn when the media registry reports a change.
 */
public class LocalVideoDetailActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener, MediaDataAdapter.PositionListener {

    private String listTitle;

    private TextView headerText;

    private IndexListView listView;

    private LocalVideoListAdapter adapter;

    private List<VideoInfo> videoList;

    /**
     * 用于设置操作菜单窗口
     */
    private ActionMenuPopup optionMenu;

    /**
     * Assigned in initViews from the same DataStoreProvider as the registry.
     */
    VideoRepository videoDataSource;

    /**
     * 用于支持文件的刷新
     */
    private MediaChangeRegistry mediaDataSource;

    /**
     * Used by handleImportResult; null until initViews runs.
     */
    private PrivateVideoStore privateVideoImporter;

    /**
     * Ordered like menuTitles: rename, hide, delete.
     */
    private final int[] menuIcons = {com.calbelio.vdownloader.R.drawable.icon_menu_rename, com.calbelio.vdownloader.R.drawable.icon_menu_invisible, com.calbelio.vdownloader.R.drawable.icon_menu_delete};

    final int[] menuTitles = { com.calbelio.vdownloader.R.string.media_local_video_menu_rename, com.calbelio.vdownloader.R.string.media_local_video_menu_hide, com.calbelio.vdownloader.R.string.media_local_video_menu_delete };


    /**
     * 当前点击的视频条目
     */
    VideoInfo selectedVideo;

    private ProviderListener dataListener = new LocalVideoDetailListener(this);

    Handler refreshHandler = new LocalVideoDetailHandler(this);

    @Override
    protected void parseIntentExtras() {
        // A new list on every call, so videos from an earlier intent are not kept.
        videoList = new ArrayList<VideoInfo>();
        videoList.clear();
        Bundle bundle = getIntentExtras();
        if (bundle == null) {
            listTitle = "";
        } else {
            listTitle = bundle.getString("VideoListName");
            if (listTitle == null) {
                listTitle = "";
            }
            // When the title names an existing file or folder on disk, it is replaced by
            // FileNameUtils.getFolderName of that path; any other title is shown as passed.
            if (new File(listTitle).exists()) {
                listTitle = FileNameUtils.getFolderName(listTitle);
            }
            // These keys match those written by LocalVideoBaseFragment.onItemClick; a missing
            // wrapper or list leaves videoList empty.
            VideoListAdapter.VideoListWrapper wrapper = (VideoListAdapter.VideoListWrapper) bundle.getSerializable("VideoList");
            if (wrapper != null && wrapper.getVideoList() != null) {
                videoList.addAll(wrapper.getVideoList());
            }
        }

    }

    @Override
    protected void initViews() {
        // Android requires window features to be requested before setContentView adds content, so
        // this call must come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(com.calbelio.vdownloader.R.layout.media_local_video_detail);
        setClickListener(com.calbelio.vdownloader.R.id.iv_back, this);
        setClickListener(com.calbelio.vdownloader.R.id.tv_scan_video, this);
        setClickListener(com.calbelio.vdownloader.R.id.iv_select_all, this);
        headerText = (TextView) findViewById(com.calbelio.vdownloader.R.id.tv_header);
        headerText.setSelected(true);

        // sortMenuListener is already set here because field initializers run when the activity is
        // constructed, before initViews.
        optionMenu = new ActionMenuPopup(this, menuIcons, menuTitles, false);
        optionMenu.setListener(sortMenuListener);
        listView = (IndexListView) findViewById(com.calbelio.vdownloader.R.id.lv_local_video);
        // Passing this as the position listener lets the adapter report a row through onPosition,
        // which records selectedVideo for the menu actions.
        adapter = new LocalVideoListAdapter(this, listView, this, optionMenu);
        listView.setAdapter(adapter);
        listView.setFastScrollEnabled(true);
        listView.setIndexMode(0);
        listView.setOnItemClickListener(this);

        // The registry listener added here is removed in onDestroy.
        mediaDataSource = (MediaChangeRegistry) DataStoreProvider.getInstance(this).getRegistry();
        videoDataSource = (VideoRepository) DataStoreProvider.getInstance(this).getWorker();
        mediaDataSource.addListener(dataListener);
        privateVideoImporter = (PrivateVideoStore) ImporterProvider.getInstance(this).getWorker();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        Activity.onResume(this);

        if (mediaDataSource != null) {
            mediaDataSource.ensureCacheLoaded();
        }
        // refreshList redraws from videoList, the copy taken from the intent, not from
        // videoDataSource.
        refreshList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mediaDataSource != null) {
            mediaDataSource.removeListener(dataListener);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back and select-all views are handled here; other clicks fall through.
        switch (v.getId()) {
            case com.calbelio.vdownloader.R.id.iv_back:
                finish();
                break;
            case com.calbelio.vdownloader.R.id.iv_select_all:
                showChoiceList();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        if (adapter != null) {
            // Taps are ignored while CallStateUtils reports an active phone call; otherwise the
            // row's video goes to MediaActions.addVideoTask and the tap is tracked.
            if (!CallStateUtils.isPhoneCallActive(LocalVideoDetailActivity.this)) {
                MediaActions.addVideoTask(LocalVideoDetailActivity.this, (VideoInfo) adapter.getItemAt(position));
                AnalyticsManager.getInstance().track("local_video_item");
            }
        }
    }

    private void updateTitle() {
        if (headerText != null) {
            if (listTitle == null) {
                headerText.setText("");
            } else {
                headerText.setText(listTitle);
            }
        }
    }

    final void refreshList() {
        if (adapter != null) {
            adapter.refreshData(videoList);
            updateTitle();
        }
    }

    /**
     * Copies the adapter's current items into a new list so the choice screen gets its own list,
     * then opens LocalVideoChoiceListActivity in multi-choice mode. Synchronized on the activity,
     * so two calls cannot build their bundles at once.
     */
    public synchronized void showChoiceList() {
        if (adapter != null) {
            List<VideoInfo> items = new ArrayList<VideoInfo>();
            items.addAll(adapter.getItems());
            ChoiceListViewAdapter.ChoiceDataListInfo<VideoInfo> listInfo = new ChoiceListViewAdapter.ChoiceDataListInfo<VideoInfo>();
            listInfo.setChoiceDataList(items);

            Bundle bundle = new Bundle();
            bundle.putBoolean("MultiChoiceMode", true);
            bundle.putSerializable("ChoiceDataList", listInfo);

            Intent intent = new Intent(LocalVideoDetailActivity.this, LocalVideoChoiceListActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);

            AnalyticsManager.getInstance().track("local_video_select_all");
        }

    }

    @Override
    public void onPosition(int position) {
        if (adapter != null) {
            selectedVideo = (VideoInfo)adapter.getItemAt(position);
        }
    }


    private ActionMenuPopup.ActionMenuListener sortMenuListener = new LocalVideoDetailMenuListener(this);

    @Override
    protected void onPause() {
        super.onPause();
        Activity.onPause(this);
    }

    final void showDeleteDialog() {
        if (deleteConfirmListener != null && selectedVideo != null) {
            // Videos that MediaActions.isM3u8Video accepts are never deleted: a toast is shown and
            // no dialog opens.
            if (MediaActions.isM3u8Video(selectedVideo)) {
                showToast(R.string.media_local_video_delete_cannot_be_deleted_tips);
                return;
            }

            // Any exception while building or showing the dialog is printed and dropped, so the
            // screen stays open with no dialog.
            try {
                ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.setContent( getResources()
                        .getString(R.string.media_local_video_delete_dialog_title),
                        getResources().getString(R.string.media_local_video_delete_dialog_content),
                        getResources().getString(R.string.media_local_video_delete_dialog_left_text),
                        getResources().getString(R.string.media_local_video_delete_dialog_right_text),
                        deleteConfirmListener);
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Offers the selected video's name for editing; the extension is kept by renameMedia.
     */
    final void showRenameDialog() {
        // Needs a video picked through onPosition first; the dialog starts from its display name
        // and the result goes to LocalVideoRenameListener.
        if (itemActionListener != null && selectedVideo != null) {
            try {
                RenameDialog dialog = new RenameDialog(this);
                dialog.setContent(selectedVideo.getDisplayName(),
                        getResources().getString(R.string.media_local_video_rename_dialog_hint),
                        getResources().getString(R.string.media_local_video_rename_dialog_left_text),
                        getResources().getString(R.string.media_local_video_rename_dialog_right_text),
                        itemActionListener);
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both callbacks are created with the activity, before any dialog can be shown.
     */
    private RenameDialog.Callback itemActionListener = new LocalVideoRenameListener(this);
    private ConfirmDialog.Callback deleteConfirmListener = new LocalVideoDeleteListener(this);


    /**
     * Imports selectedVideo through the PrivateVideoStore and shows a message built from the start
     * text, a space and either the success ending or the failure text. selectedVideo is cleared
     * afterwards whatever the result, including when importVideo throws.
     */
    private void handleImportResult() {
        if (privateVideoImporter != null && selectedVideo != null) {
            try {
                if (privateVideoImporter.importVideo(selectedVideo)) {
                    showMessage(getResources().getString(R.string
                            .media_local_private_video_import_success_tips_start) + " "
                            + getResources().getString(R.string
                            .media_local_private_video_import_success_tips_end));
                }
                else {
                    showMessage(getResources().getString(R.string.media_local_private_video_import_success_tips_start) + " "
                            + getResources().getString(R.string.media_local_private_video_import_fail_tips));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            selectedVideo = null;
        }
    }

    private void clearSelection() {
        selectedVideo = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 is handled: result 1 imports the selected video, result 2 just drops
        // the selection, and any other result keeps it.
        if (requestCode == 0) {
            switch (resultCode) {
                case 1:
                    handleImportResult();
                    break;
                case 2:
                    clearSelection();
                    break;
                default:
                    break;
            }
        }
    }


}
