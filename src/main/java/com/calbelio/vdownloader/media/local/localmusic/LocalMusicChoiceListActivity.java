/*
 * Multi-select screen for music items with select-all, mark-as-new and delete buttons. It extends
 * the generic choice list, supplying the layout and a music adapter, and fills the base class's
 * action hooks. Only Delete uses those hooks: onActionStart sets the progress dialog message,
 * doAction deletes the checked items, and onActionFinish shows a result message and reloads.
 * Mark-as-new instead runs directly from the click and then closes the screen, and both operations
 * go through the mediaData fetched in initData.
 */
package com.calbelio.vdownloader.media.local.localmusic;

import android.view.View;
import android.widget.TextView;

import com.astudio.acta.Activity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.media.local.common.actions.MediaActions;
import com.calbelio.vdownloader.media.local.common.data.repository.MediaData;
import com.calbelio.vdownloader.media.local.common.data.repository.MusicDataProvider;
import com.calbelio.vdownloader.media.local.common.model.MusicInfo;
import com.calbelio.vdownloader.media.local.common.ui.activity.ChoiceListActivity;
import com.calbelio.vdownloader.media.local.common.ui.adapter.ChoiceListViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class LocalMusicChoiceListActivity extends ChoiceListActivity<MusicInfo> {
	/**
	 * Filled by deleteSelectedMusic and reset to zero in showDeleteResult, so each delete run
	 * reports only its own totals.
	 */
	private int totalSelected = 0;
	private int deletedCount = 0;
	private int failedCount = 0;
    private MediaData mediaData;
	private TextView selectAllText;
	private TextView markAsNewText;
	private TextView deleteText;

	@Override
	protected int getLayoutId() {
		return R.layout.media_local_music_choice_list;
	}

    @Override
    protected void initData() {
        super.initData();

        // Cache the media data for list operations
        mediaData = (MediaData) MusicDataProvider.getInstance(this).getWorker();
    }

	@Override
    protected void initViews() {
		super.initViews();

        setClickListener(R.id.iv_back, this);
		setClickListener(R.id.tv_select_all, this);
		setClickListener(R.id.tv_mark_as_new, this);
        setClickListener(R.id.tv_delete, this);

		selectAllText = (TextView) findViewById(R.id.tv_select_all);
		markAsNewText = (TextView) findViewById(R.id.tv_mark_as_new);
		deleteText = (TextView) findViewById(R.id.tv_delete);
    }

	@Override
	protected ChoiceListViewAdapter createAdapter() {
		return new MusicChoiceListAdapter(this, listView);
	}

	@Override
	protected void updateSelectionViews() {
		// Returns early until the views, data and adapter all exist.
		if (selectAllText == null || markAsNewText == null || deleteText == null || mediaData == null || adapter == null) {
			return;
		}
		
		int checkedCount = getCheckedCount();

        // Select-all stays enabled even with nothing checked; mark and delete need at least one
        // checked item.
        if (checkedCount > 0) {
            // Selected
            selectAllText.setEnabled(true);
            markAsNewText.setEnabled(true);
            deleteText.setEnabled(true);
        } else {
            // Nothing selected
            selectAllText.setEnabled(true);
            markAsNewText.setEnabled(false);
            deleteText.setEnabled(false);
        }

        // Both label variants end with the checked count, e.g. three checked items add " (3)"
        // after the select-all or un-select text.
        if (isAllSelected()) {
            selectAllText.setText(getResources()
                    .getString(
                            R.string.media_local_choice_list_un_select_all_btn_text)
                    + " (" + checkedCount + ")");
        } else {
            selectAllText.setText(getResources()
                    .getString(R.string.media_local_choice_list_select_all_btn_text)
                    + " (" + checkedCount + ")");
        }
        
        // The button offers unmarking only when every checked item is already new.
        if (mediaData.areAllNew(adapter.getCheckedItems())) {
            markAsNewText.setText(getResources().getString(
                    R.string.media_local_choice_list_un_mark_new_btn_text));
        } else {
            markAsNewText.setText(getResources().getString(
                    R.string.media_local_choice_list_mark_new_btn_text));
        }
	}

	@Override
	protected void onActionStart() {
		// Without a dialog, no message is set and nothing is shown.
		if (progressDialog != null) {
			switch (getActionType()) {
			case Delete:
				progressDialog.setMessage(getResources().getString(
						R.string.media_local_music_choice_list_delete_start_tips));
				break;
			default:
				break;
			}
			progressDialog.show();
		}
	}

	@Override
	protected boolean doAction() {
		switch (getActionType()) {
		case Delete:
			deleteSelectedMusic();
			break;
		default:
			break;
		}
		// Returns true however many deletions fail; failures are counted in failedCount instead.
		return true;
	}

	@Override
	protected void onActionFinish() {
		switch (getActionType()) {
		case Delete:
			showDeleteResult();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_back:
			finish();
            break;
        case R.id.tv_select_all:
            toggleSelectAll();
            break;
        case R.id.tv_mark_as_new:
			// Mark-as-new runs synchronously here rather than through startAction.
			setActionType(ChoiceListActivity.ActionType.MarkAsNew);
            markSelectedAsNew();
            break;
        case R.id.tv_delete:
			setActionType(ChoiceListActivity.ActionType.Delete);
			// A delete tap while an action is already running is dropped.
			if (!actionRunning) {
                startAction();
            }
            break;
        default:
            break;
        }
	}
    
    private void markSelectedAsNew() {
        if (adapter == null || mediaData == null || adapter.getCheckedItems() == null) {
            return;
        }

        boolean marked = false;
        try {
            // A selection that is all new gets unmarked, any other selection is marked new in
            // full, and the toast reflects markNewMedia's result.
            if (mediaData.areAllNew(adapter.getCheckedItems())) {
                // Unset
                marked = mediaData.markNewMedia(adapter.getCheckedItems(), false);
                if (marked) {
                    showToast(R.string.media_local_choice_list_un_mark_new_success_tips);
                } else {
                    showToast(R.string.media_local_choice_list_un_mark_new_fail_tips);
                }
            } else {
                marked = mediaData.markNewMedia(adapter.getCheckedItems(), true);
                if (marked) {
                    showToast(R.string.media_local_choice_list_mark_new_success_tips);
                } else {
                    showToast(R.string.media_local_choice_list_mark_new_fail_tips);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The screen closes even after a failed mark or an exception.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Activity.onResume(this);
    }

	@Override
	protected void onPause() {
		super.onPause();
		Activity.onPause(this);
	}

	private void deleteSelectedMusic() {
		if (adapter == null || mediaData == null || adapter.getCheckedItems() == null) {
			return;
		}

		try {
			List<MusicInfo> selectedMusicInfoList = adapter.getCheckedItems();

			// An empty selection leaves the counters unchanged.
			if (selectedMusicInfoList.size() > 0) {
				totalSelected = selectedMusicInfoList.size();
				List<String> deletedMusicList = new ArrayList<String>();

				for (MusicInfo musicInfo : selectedMusicInfoList) {
					// Items are deleted one at a time; e.g. 5 selected with 1 failure gives
					// deletedCount 4 and failedCount 1, and only the 4 deleted paths go to
					// stopPlayingPaths.
					if (mediaData.deleteMedia(musicInfo)) {
						deletedMusicList.add(musicInfo.getMediaPath());
						deletedCount++;
					} else {
						failedCount++;
					}
				}

				MediaActions.stopPlayingPaths(deletedMusicList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showDeleteResult() {
		try {
			// Joins start text, deleted count, end text, failed count and fail text, separated by
			// spaces.
			showMessage(getResources().getString(R.string.media_local_music_choice_list_delete_success_tips_start)
					+ " " + deletedCount + " " + getResources().getString(R.string.media_local_music_choice_list_delete_success_tips_end)
					+ " " + failedCount + " " + getResources().getString(R.string.media_local_music_choice_list_delete_fail_tips));
			totalSelected = 0;
			deletedCount = 0;
			failedCount = 0;

			// The list reloads only after the counters are reset.
			reloadList();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
