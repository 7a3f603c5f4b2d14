/*
 * Multi-choice list of private videos that exports the checked ones through the provider's video
 * store. updateSelectionViews enables buttons and labels select-all with the checked count.
 * exportItems exports each checked item and counts successes and failures, and onActionFinish
 * reports those counts, resets them and reloads the list.
 */
package com.calbelio.vdownloader.media.local.privatevideo;

import android.view.View;
import android.widget.TextView;

import com.astudio.acta.Activity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.media.local.common.model.PrivacyVideoInfo;
import com.calbelio.vdownloader.media.local.common.data.privacy.ImporterProvider;
import com.calbelio.vdownloader.media.local.common.data.privacy.PrivateVideoStore;
import com.calbelio.vdownloader.media.local.common.ui.activity.ChoiceListActivity;
import com.calbelio.vdownloader.media.local.common.ui.adapter.ChoiceListViewAdapter;

import java.util.List;

public class PrivateVideoExportActivity extends
		ChoiceListActivity<PrivacyVideoInfo> {

	private TextView selectAllButton;
	private TextView exportButton;

	private PrivateVideoStore exporter;

	/**
	 * Accumulated by exportItems, then shown and reset to zero in onActionFinish so the next
	 * export starts from 0.
	 */
	private int totalCount = 0;
	private int successCount = 0;
	private int failCount = 0;

	@Override
	protected int getLayoutId() {
		return R.layout.media_private_video_export_list;
	}

	@Override
	protected void initViews() {
		super.initViews();

		setClickListener(R.id.iv_back, this);
		setClickListener(R.id.tv_select_all, this);
		setClickListener(R.id.tv_export, this);

		selectAllButton = (TextView) findViewById(R.id.tv_select_all);
		exportButton = (TextView) findViewById(R.id.tv_export);

		progressDialog
				.setMessage(getResources()
						.getString(
								R.string.media_local_private_video_export_list_export_dialog_msg));
		exporter = (PrivateVideoStore) ImporterProvider
				.getInstance(this).getWorker();
	}

	@Override
	protected ChoiceListViewAdapter createAdapter() {
		// The import screen's adapter is reused for the rows.
		return new PrivateVideoImportAdapter(this, listView);
	}

	@Override
	protected void updateSelectionViews() {
		if(selectAllButton == null || exportButton == null){
			return;
		}
		
		int checkedCount = getCheckedCount();
		// Select-all stays enabled in both cases, while export needs at least one checked item.
		if (checkedCount > 0) {
			selectAllButton.setEnabled(true);
			exportButton.setEnabled(true);
		} else {
			selectAllButton.setEnabled(true);
			exportButton.setEnabled(false);
		}

		// The label toggles between un-select-all and select-all and always appends the count, for
		// example " (3)".
		if (isAllSelected()) {
			selectAllButton.setText(getResources().getString(
					R.string.media_local_choice_list_un_select_all_btn_text)
					+ " (" + checkedCount + ")");
		} else {
			selectAllButton.setText(getResources().getString(
					R.string.media_local_choice_list_select_all_btn_text)
					+ " (" + checkedCount + ")");
		}
	}

	@Override
	protected void onActionStart() {
		if (progressDialog != null) {
			progressDialog.show();
		}
	}

	@Override
	protected boolean doAction() {
		return exportItems();
	}

	@Override
	protected void onActionFinish() {
		// With 5 checked items where 4 export, the message carries 4 successes and 1 failure.
		showMessage(getResources()
				.getString(
						R.string.media_local_private_video_export_list_export_success_tips_start)
				+ " "
				+ successCount
				+ " "
				+ getResources()
						.getString(
								R.string.media_local_private_video_export_list_export_success_tips_end)
				+ ", "
				+ failCount
				+ " "
				+ getResources()
						.getString(
								R.string.media_local_private_video_export_list_export_fail_tips));

		totalCount = 0;
		successCount = 0;
		failCount = 0;

		reloadList();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_export:
			startAction();
			break;
		case R.id.tv_select_all:
			toggleSelectAll();
			break;
		}
	}

	@SuppressWarnings("rawtypes")
	private boolean exportItems() {
		if (adapter == null || exporter == null) {
			return false;
		}

		List itemList = adapter.getCheckedItems();
		if (null == itemList) {
			return false;
		}

		try {
			itemList = adapter.getCheckedItems();
			if (itemList.size() <= 0) {
				return false;
			}

			totalCount = itemList.size();
			// A failed item only increases failCount, and the loop moves on to the remaining
			// items.
			for (Object obj : itemList) {
				PrivacyVideoInfo info = (PrivacyVideoInfo) obj;
				if (exporter.exportVideo(info)) {
					successCount++;
				} else {
					failCount++;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;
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
}
