/*
 * Shows the user's video list. The stored list comes from VideoStore, and when nothing is stored a
 * scan of storage fills the list instead. The popup's delete item switches to select mode, which
 * shows the bottom bar with select-all and delete, and the more button then acts as cancel. The
 * videos list is the same instance the adapter reads. Deletion and ScanResultTask change its
 * contents in place, and then the adapter is notified so the rows redraw.
 */
package com.calbelio.vdownloader.zapya;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.calbelio.vdownloader.ClickablePage;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.utils.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyVideoActivity extends ClickablePage {

	/**
	 * Handed as-is to VideoListAdapter and refilled in place by ScanResultTask. It must be
	 * mutated, never reassigned, or the adapter would keep showing the old list.
	 */
	List<VideoInfo> videos;

	/**
	 * Set by showPopup; both popup listeners dismiss it before acting.
	 */
	PopupWindow popupWindow;

	ProgressBar progressBar;

	/**
	 * While true, the more button and the back button both leave select mode instead of their
	 * usual action.
	 */
	boolean inSelectMode;

	View bottomBar;

	ImageButton moreButton;
	
	VideoListAdapter adapter;

	private Button selectAllButton;

	private Button deleteButton;

	/**
	 * Flipped by each press of the select button through selectAll.
	 */
	private boolean allSelected;

	/**
	 * Sets every video's flag and relabels both buttons. When all 5 videos are selected, for
	 * example, the delete label gets "(5)" appended. Does nothing until the list and adapter
	 * exist.
	 */
	private void selectAll(boolean select) {
		if (videos == null || adapter == null) {
			return;
		}

		allSelected = select;

		for (VideoInfo info : videos) {
			info.setSelect(allSelected);
		}

		adapter.notifyDataSetChanged();

		if (allSelected) {
			selectAllButton.setText(resources.getString(R.string.unselect_all));
			deleteButton.setText(resources.getString(R.string.delete) + "("
					+ videos.size() + ")");
		} else {
			selectAllButton.setText(resources.getString(R.string.select_all));
			deleteButton.setText(resources.getString(R.string.delete));
		}
	}

	/**
	 * Passes the current select mode to the adapter and redraws, so rows show or hide their check
	 * icons.
	 */
	final void refreshAdapter() {
		if (adapter != null) {
			adapter.setSelectable(inSelectMode);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onButtonClick(View btn, int id) {
		if (id == R.id.btnBack) {
			goBack();
		} else if (id == R.id.btnMore) {
			if (inSelectMode) {
				exitSelectMode();
			} else {
				showPopup(moreButton);
			}
		} else if (id == R.id.btnDelete) {
			// Deletes each file from disk if present, then drops its entry; the rest is stored.
			List<VideoInfo> selectedVideos = getSelectedVideos();
			if (selectedVideos.isEmpty()) {
				Toast.makeText(context,
						resources.getString(R.string.select_video),
						Toast.LENGTH_SHORT).show();
			} else {
				for (VideoInfo video : selectedVideos) {
					String path = video.getPath();
					File file = new File(path);
					if (file != null && file.exists()) {
						file.delete();
					}

					// Removal uses VideoInfo's inherited equals, so it removes the very instance
					// that was collected as selected.
					videos.remove(video);
				}
				// The remaining entries are saved in a fresh holder. If none remain, saveVideos
				// deletes the store file.
				VideoInfos remaining = new VideoInfos();
				remaining.getListVideo().addAll(videos);
				VideoStore.saveVideos(remaining);
				Toast.makeText(context,
						resources.getString(R.string.delete_success),
						Toast.LENGTH_SHORT).show();
				// Leaving select mode also clears the selection and resets the button labels.
				exitSelectMode();
			}
		} else if (id == R.id.btnSelect) {
			selectAll(!this.allSelected);
		}
	}

	/**
	 * The popup has two items: refresh starts a new scan, and delete enters select mode.
	 */
	private void showPopup(View anchorView) {

		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popup = inflater.inflate(R.layout.myvideo_popup, null);
		TextView txtRefresh = (TextView) popup
				.findViewById(R.id.popupRefresh);
		txtRefresh.setOnClickListener(new PopupRefreshListener(this));

		TextView txtDelete = (TextView) popup.findViewById(R.id.popupDelete);
		txtDelete.setOnClickListener(new PopupDeleteListener(this));

		popupWindow = CommonUtils.showPopup(anchorView, popup,
				-2, -2);
	}

	/**
	 * A new scanner and listener are made on each call. Results reach ScanListener through the
	 * scanner's handler.
	 */
	final void scanVideos() {
		VideoScanner scanner = new VideoScanner(context);
		scanner.startScan(new ScanListener(this));
	}

	final void exitSelectMode() {
		bottomBar.setVisibility(View.GONE);
		moreButton.setImageResource(R.drawable.ic_more);
		// Calling selectAll(false) before clearing the flag resets every video's flag and both
		// labels, even when nothing was selected.
		selectAll(false);

		inSelectMode = false;

		refreshAdapter();
	}

	/**
	 * Collects the videos whose flag is set. Returns an empty list, never null, when there are no
	 * videos or none are selected.
	 */
	private List<VideoInfo> getSelectedVideos() {
		List<VideoInfo> selectedVideos = new ArrayList<VideoInfo>();

		if (videos != null && !videos.isEmpty()) {
			for (VideoInfo video : videos) {
				if (video.getSelect()) {
					selectedVideos.add(video);
				}
			}
		}

		return selectedVideos;
	}

	@Override
	public void onPrepare() {
		findView(R.id.btnBack).setEnabled(true);
	}

	/**
	 * A first back press only leaves select mode. Otherwise the back button is disabled while
	 * leaving the page, and onPrepare enables it again.
	 */
	@Override
	public void goBack() {
		if (inSelectMode) {
			exitSelectMode();
		} else {
			findView(R.id.btnBack).setEnabled(false);
			super.goBack();
		}
	}

	/**
	 * Shows the list stored in myvideo.db; with none stored yet, the storage is scanned at once.
	 */
	public MyVideoActivity(Context context) {
		super(context, R.layout.myvideo_page);
		screenName = "MyVideo";
		setClickListeners(R.id.btnBack, R.id.btnMore, R.id.btnDelete, R.id.btnSelect);
		moreButton = (ImageButton) findView(R.id.btnMore);
		progressBar = (ProgressBar) findView(R.id.loadingProgressBar);
		bottomBar = findView(R.id.ll_bottom);
		selectAllButton = (Button) findView(R.id.btnSelect);
		deleteButton = (Button) findView(R.id.btnDelete);

		// loadVideos may return null. Copying the entries into a new list keeps later removals
		// here from changing VideoStore's cached holder.
		VideoInfos stored = VideoStore.loadVideos();
		videos = new ArrayList<VideoInfo>();
		if (stored != null && stored.getListVideo() != null) {
			videos.addAll(stored.getListVideo());
		}
		adapter = new VideoListAdapter(context, videos, new ThumbnailLoader(context));
		((ListView) findView(R.id.lv)).setAdapter(adapter);
		if (videos.isEmpty()) {
			scanVideos();
		}
	}

}
