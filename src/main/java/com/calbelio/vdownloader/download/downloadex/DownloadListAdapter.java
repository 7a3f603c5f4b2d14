/*
 * Shows download tasks as list rows, newest first, and draws each row from its task's state:
 * status texts, action buttons or a select checkbox, segmented progress bars and a thumbnail.
 * getView reuses rows through a ViewHolder kept as the row tag, then calls bindTaskView for the
 * parts that depend on state, so a caller can rebind an existing row with bindTaskView alone. The
 * download and more buttons carry the row's display position as their tag. onClick turns that
 * position back into a task through getItem, then calls the OnItemActionListener or opens one
 * shared popup menu. initMenu builds that menu once, and showMenu re-targets its entries at the
 * clicked task each time it opens.
 */
package com.calbelio.vdownloader.download.downloadex;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.VideoItem;
import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.download.VideoTask.TaskState;
import com.calbelio.vdownloader.favhis.ChoiceListAdapter;
import com.calbelio.vdownloader.favhis.ShareHelper;
import com.calbelio.vdownloader.network.ImageLoader2;
import com.calbelio.vdownloader.skin.SkinResources;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.CommonUtils;
import com.calbelio.vdownloader.utils.FormatUtils;
import com.calbelio.vdownloader.utils.ImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class DownloadListAdapter extends BaseAdapter implements OnClickListener {

	/**
	 * The adapter's own list, filled with addAll, so later changes to the caller's list are not
	 * seen until setItems is called.
	 */
	public List<VideoTask> items;
	MainActivity activity;
	private LayoutInflater inflater = null;
	private Resources resources;
	/**
	 * When true, rows show a checkbox in place of the action buttons, and the more menu will not
	 * open.
	 */
	public boolean selectMode = false;
	
	/**
	 * A single popup serves every row; showMenu replaces its entry listeners and visibility before
	 * each show.
	 */
	private PopupWindow menuWindow;
	private View playView;
	private View shareView;
	private View hideView;
	private View deleteView;
	private View gotoPageView;

	OnItemActionListener listener;

	/**
	 * Any exception while copying the items or building the menu is printed and not thrown.
	 */
	public DownloadListAdapter(MainActivity activity, List<VideoTask> items, OnItemActionListener listener) {
		this.activity = activity;
		this.listener = listener;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		resources = activity.getResources();
		this.items = new ArrayList<VideoTask>();
		try {
			if (items != null) {
				this.items.addAll(items);
			}
			initMenu();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Replaces the contents in place and does not notify list observers itself.
	 */
	void setItems(List<VideoTask> items) {
		try {
			this.items.clear();
			if (items != null) {
				this.items.addAll(items);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	// Items are shown in reverse order, newest first
	public Object getItem(int position) {
		Object obj = null;
		if (items != null) {
			try {
				// Position 0 maps to the last element, e.g. with 5 items position 0 reads index 4
				// and position 4 reads index 0; an index out of range is caught and null is
				// returned.
				obj = items.get(items.size() - position - 1);
			} catch (Exception e) {
			}
		}
		return obj;
	}

	/**
	 * The id is the display position, not the task's taskId.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		VideoTask vt = (VideoTask) getItem(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.download_ex_item, null);
		}
		// A row view that has no holder tag gets one built here once, so later reuse of that view
		// skips the findViewById calls.
		ViewHolder holder = (ViewHolder) convertView.getTag();
		if (holder == null) {
			holder = new ViewHolder();
			holder.thumb = (ImageView) convertView.findViewById(R.id.ivVideoThumb);
			holder.ccIcon = (ImageView) convertView.findViewById(R.id.ivVideoCC);
			holder.newIcon = (ImageView) convertView.findViewById(R.id.ivVideoNew);
			holder.titleText = (TextView) convertView.findViewById(R.id.tvVideoTitle);
			holder.sizeText = (TextView) convertView
					.findViewById(R.id.tvDownloadSize);
			holder.progressText = (TextView) convertView
					.findViewById(R.id.tvDownloadProcess);
			holder.speedText = (TextView) convertView
					.findViewById(R.id.tvDownloadSpeed);
			holder.progressLayout = (ViewGroup) convertView.findViewById(R.id.pbDownloadLay);
			holder.downloadButton = (ImageView) convertView.findViewById(R.id.btnVideoDownload);
			holder.checkBox = (ImageView) convertView.findViewById(R.id.btnVideoCheck);
			holder.openButton = (ImageView) convertView.findViewById(R.id.btnVideoOpen);
			holder.installButton = (ImageView) convertView.findViewById(R.id.btnApkInstall);
			holder.moreButton = (ImageButton) convertView.findViewById(R.id.btnVideoMore);
			convertView.setTag(holder);
		}
		
		convertView.setId(vt.taskId);

		holder.titleText.setText(vt.videoItem.getName());

		holder.openButton.setImageResource(SkinResources
				.getDownloadOpenButton(activity));
		holder.installButton.setImageResource(SkinResources
				.getDownloadInstallButton(activity));

		// The display position stored here is what onClick parses back; it goes through the
		// reversed lookup in getItem again.
		holder.downloadButton.setTag(position);
		holder.downloadButton.setOnClickListener(this);
		
		holder.moreButton.setTag(position);
		holder.moreButton.setOnClickListener(this);
		
		// The checkbox gets a position tag but no click listener in this adapter.
		holder.checkBox.setTag(position);

		bindTaskView(vt, convertView);

		// Placeholder for the image loader: the APK image first, then the MP3 image for audio,
		// otherwise the default music image.
		DisplayImageOptions options = vt.videoItem.isApk() ? ImageOptions
				.buildDisplayOptions(R.drawable.image_default_apk) : vt.videoItem.isAudio() ? ImageOptions.buildDisplayOptions(R.drawable.image_default_music_mp3)
						: ImageOptions.buildDisplayOptions(R.drawable.image_default_music);

		// Thumbnail source in order: a marked picture through ImageLoader2 when the item uses DNS,
		// then picture codes "-1", "-2" and "-3" mapped to bundled drawables, otherwise the
		// default picture URL loaded with the placeholder above.
		if (vt.videoItem.isUsingDns()) {
			ImageLoader2.getInstance().displayUrl(vt.videoItem.getPictureMarked(),
					holder.thumb);
		} else if ("-1".equals(vt.videoItem.getPictureDefault())) {
			holder.thumb.setImageResource(R.drawable.ic_launcher);
		} else if ("-2".equals(vt.videoItem.getPictureDefault())) {
			holder.thumb.setImageResource(R.drawable.share_file_shareit);
		} else if ("-3".equals(vt.videoItem.getPictureDefault())) {
			holder.thumb.setImageResource(R.drawable.share_file_xender);
		} else {
			ImageLoader.getInstance().displayImage(vt.videoItem.getPictureDefault(),
					holder.thumb, options);
		}

		return convertView;
	}

	/**
	 * Works only on a view whose tag already holds a ViewHolder, as set by getView; other views
	 * are left unchanged.
	 */
	public void bindTaskView(VideoTask task, View v) {
		final ViewHolder vh = (ViewHolder) v.getTag();
		if (vh != null) {
			
			// All three texts are cleared and hidden first, so a recycled row never keeps another
			// task's values; each state branch shows only what it sets.
			vh.sizeText.setText("");
			vh.sizeText.setVisibility(View.GONE);
			vh.progressText.setText("");
			vh.progressText.setVisibility(View.GONE);
			vh.speedText.setText("");
			vh.speedText.setVisibility(View.GONE);

			float progress = task.getProgressPercent();
			// A percentage above 100 is capped, e.g. 103.5 is shown as 100%.
			if (progress > 100.0f) {
				progress = 100.0f;
			}

			// The failure label checks no space first, then an expired link, then a limit error,
			// and stays "Fail" when none is set.
			if (task.state == TaskState.FAILURE) {
				String failReason = "Fail";
				if (task.videoItem.isNoFreeSpace()) {
					failReason = "(No space)Fail";
				} else if (task.videoItem.isLinkExpired()) {
					failReason = "(Link expired)Fail";
				} else if (task.videoItem.isLimitError()) {
					failReason = "(Time out)Fail";
				}
				vh.sizeText.setText(failReason);
				vh.sizeText.setVisibility(View.VISIBLE);
			} else if (task.state == TaskState.DONE) {
				
				// An unknown size on a finished task is read from the file on disk and written
				// back to the task, so later binds skip the file check.
				if (task.totalSize == 0) {
					File file = new File(task.filePath);
					if (file != null && file.exists() && file.isFile()) {
						task.totalSize = file.length();
					}
				}
				
				vh.sizeText.setText(FormatUtils.formatSize(task.totalSize));
				vh.sizeText.setVisibility(View.VISIBLE);
				
				// The item's "@format" tag, in lower case, is shown in the progress slot, and the
				// create date in the speed slot when it is not -1.
				String format = task.videoItem.get("@format");
				if (format != null && !format.equals("")) {
					vh.progressText.setText(format.toLowerCase());
					vh.progressText.setVisibility(View.VISIBLE);
				}
				
				long createTime = task.videoItem.getCreateTime();
				if (createTime != -1L) {
					String createTimeText = CommonUtils.formatDate(createTime);
					if (createTimeText != null && !createTimeText.equals("")) {
						vh.speedText.setText(createTimeText);
						vh.speedText.setVisibility(View.VISIBLE);						
					}
				}
			} else if (task.state == TaskState.DOWNLOADING) {
				// At most two decimals, e.g. 45.678 is shown as "45.68%", with the locale's
				// decimal sign; no percentage is shown while the total size is 0.
				NumberFormat nf = NumberFormat.getInstance();
				nf.setMaximumFractionDigits(2);
				if (task.totalSize != 0) {
					vh.progressText.setText(nf.format(progress) + "%");
					vh.progressText.setVisibility(View.VISIBLE);
				}
				
				String speedText = task.getSpeedText();
				vh.speedText.setText(speedText);
				vh.speedText.setVisibility(View.VISIBLE);

				if (task.totalSize > 0) {
					// For m3u8 items the downloaded size is shown in place of the total size.
					if (task.videoItem.isM3u8()) {
						vh.sizeText.setText(task.getDownloadedSizeText());
					} else {
						vh.sizeText.setText(task.getTotalSizeText());
					}
					vh.sizeText.setVisibility(View.VISIBLE);
				}
			} else {
				// Every state other than failure, done and downloading takes this branch; it
				// matches the downloading layout but puts "pause" or "waiting" in place of a
				// speed.
				NumberFormat nf = NumberFormat.getInstance();
				nf.setMaximumFractionDigits(2);
				if (task.totalSize != 0) {
					vh.progressText.setText(nf.format(progress) + "%");
					vh.progressText.setVisibility(View.VISIBLE);
				}

				if (task.totalSize > 0) {
					if (task.videoItem.isM3u8()) {
						vh.sizeText.setText(task.getDownloadedSizeText());
					} else {
						vh.sizeText.setText(task.getTotalSizeText());
					}
					vh.sizeText.setVisibility(View.VISIBLE);
				}
				
				if (task.state == TaskState.PAUSE) {
					vh.speedText.setText("pause");
				} else {
					vh.speedText.setText("waiting");
				}
				vh.speedText.setVisibility(View.VISIBLE);
			}

			// The new badge is shown only on finished tasks that have not been viewed.
			if (task.isViewed() != true && task.state == TaskState.DONE) {
				vh.newIcon.setVisibility(View.VISIBLE);
			} else {
				vh.newIcon.setVisibility(View.GONE);
			}
			
			// The speed slot uses one text colour while downloading and another for every other
			// state, including the status words set above.
			if (task.state == TaskState.DOWNLOADING) {
				vh.speedText.setTextColor(resources.getColor(R.color.dtv_color4));
			} else {
				vh.speedText.setTextColor(resources.getColor(R.color.dtv_color3));
			}

			// Select mode swaps the action buttons for a checkbox showing task.checked.
			if (selectMode != true) {
				vh.checkBox.setVisibility(View.GONE);
				vh.updateButtons(task);
			} else {
				vh.downloadButton.setVisibility(View.GONE);
				vh.openButton.setVisibility(View.GONE);
				vh.installButton.setVisibility(View.GONE);
				vh.checkBox.setVisibility(View.VISIBLE);
				vh.checkBox.setImageResource(task.checked ? R.drawable.ic_selected : R.drawable.ic_unselect);
			}
			
			// Show the subtitle icon when a .smi file sits next to the finished download
			vh.ccIcon.setVisibility(View.GONE);
			if (task.state == TaskState.DONE) {
				// The subtitle file is looked for at the download's own path with ".smi" appended.
				String filePath = task.filePath + ".smi";
				File file = new File(filePath);
				if (file != null && file.exists()) {
					vh.ccIcon.setVisibility(View.VISIBLE);
				}
			}
			

			// The progress bars are updated last, in select mode as well.
			vh.updateProgress(task);
		}
	}

	/**
	 * The tag is parsed as an int with 0 as the fallback, so a tag that won't parse maps to
	 * position 0, the newest task; the view id then picks the action.
	 */
	public void onClick(View v) {
		if (v.getTag() != null) {
			String tag = v.getTag().toString();
			int pos = FormatUtils.parseIntOrDefault(tag, 0);
			VideoTask task = (VideoTask)getItem(pos);
			if (task != null) {
				switch (v.getId()) {
				case R.id.btnVideoDownload:
					if (listener != null) {						
						listener.onDownloadClick(v, task);
					}
					break;
				case R.id.btnVideoMore:			
					try {
						// Errors thrown while building or placing the menu, including a
						// non-numeric height setting, are caught here.
						showMenu(v, task);	
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * A non-static inner class, so its methods can use the adapter's activity and resources.
	 */
	class ViewHolder {
		public ImageView thumb;
		public ImageView ccIcon;
		public ImageView newIcon;
		public TextView titleText;
		public TextView sizeText;
		public TextView speedText;
		public TextView progressText;
		public ViewGroup progressLayout;
		public ImageView checkBox;
		public ImageView downloadButton;
		public ImageView openButton;
		public ImageView installButton;
		public ImageButton moreButton;
		
		/**
		 * Hides all three buttons and then shows one by state: a refresh icon on failure, a
		 * download icon when paused, and a pause icon while downloading or pending. Done and
		 * cancelled tasks get install for APK or SO items and open for the rest.
		 */
		void updateButtons(VideoTask task) {
			this.downloadButton.setVisibility(View.GONE);
			this.openButton.setVisibility(View.GONE);
			this.installButton.setVisibility(View.GONE);
			switch (task.state) {
			case FAILURE:
				this.downloadButton.setVisibility(View.VISIBLE);
				this.downloadButton.setImageResource(SkinResources
						.getDownloadRefreshButton(activity));
				break;
			case PAUSE:
				this.downloadButton.setVisibility(View.VISIBLE);
				this.downloadButton.setImageResource(SkinResources
						.getDownloadButton(activity));
				break;
			case DOWNLOADING:
			case PENDING:
				this.downloadButton.setVisibility(View.VISIBLE);
				this.downloadButton.setImageResource(SkinResources
						.getDownloadPauseButton(activity));
				break;
			case DONE:
			case CANCELED:				
				boolean isApkOrSO = task.videoItem.isApk() || task.videoItem.isSo();
				if (isApkOrSO) {
					this.installButton.setVisibility(View.VISIBLE);
				} else {
					this.openButton.setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
			}
		}

		/**
		 * Every child of progressLayout must be a ProgressBar, and up to six segments are read.
		 * Bars beyond segmentCount are hidden and zeroed.
		 */
		void updateProgress(VideoTask vt) {
			// The whole bar group is hidden for finished tasks.
			this.progressLayout
					.setVisibility(vt.state == TaskState.DONE ? View.GONE
							: View.VISIBLE);
			int looptimes = this.progressLayout.getChildCount();
			// A positive overall progress overrides the segments and is written into the task:
			// progress 40 becomes one segment at 0.4, drawn as a bar at 40.
			if (vt.progress > 0) {
				vt.segmentCount = 1;
				vt.segmentProgress0 = vt.progress / 100.0f;
			}
			for (int i = 0; i < looptimes; i++) {
				float progress = 0;
				ProgressBar progressView = (ProgressBar) this.progressLayout.getChildAt(i);
				// Bars past segmentCount are hidden, so a task with one segment shows only the
				// first bar.
				if (i >= vt.segmentCount) {
					progressView.setVisibility(View.GONE);
					progressView.setProgress(0);
				} else {
					progressView.setVisibility(View.VISIBLE);
					if (i == 0) {
						progress = vt.segmentProgress0 * 100.0f;
					} else if (i == 1) {
						progress = vt.segmentProgress1 * 100.0f;
					} else if (i == 2) {
						progress = vt.segmentProgress2 * 100.0f;
					} else if (i == 3) {
						progress = vt.segmentProgress3 * 100.0f;
					} else if (i == 4) {
						progress = vt.segmentProgress4 * 100.0f;
					} else if (i == 5) {
						progress = vt.segmentProgress5 * 100.0f;
					}

					// The old drawable's bounds are saved and put back on the new drawable below,
					// so the new drawable is drawn at the old size.
					Rect rect = progressView.getProgressDrawable().getBounds();
					switch (vt.state) {
					case FAILURE:
						progressView.setProgress((int) progress);
						progressView.setProgressDrawable(resources.getDrawable(R.drawable.progress_fail));
						break;
					case PAUSE:
						progressView.setProgress((int) progress);
						progressView.setProgressDrawable(resources.getDrawable(R.drawable.progress_pause));
						break;
					case DOWNLOADING:
					case PENDING:
						progressView.setProgress((int) progress);
						progressView.setProgressDrawable(resources.getDrawable(R.drawable.progress_downloading));
						break;
					case DONE:
					case CANCELED:
						// Done and cancelled tasks show an empty bar whatever their segment
						// values.
						progressView.setProgress(0);
						break;
					default:
						progressView.setProgress((int) progress);
						break;
					}					
					progressView.getProgressDrawable().setBounds(rect);
					// Nudge the progress so the replaced drawable is redrawn
					progressView.setProgress(progressView.getProgress() + 1);
					progressView.setProgress(progressView.getProgress() - 1);
				}
			}
		}
	}

	private void showMenu(View v, VideoTask task) {
		// Does nothing in select mode or without a view and task; otherwise it sets each entry's
		// visibility for this task and counts the visible entries to size the menu.
		if (v != null && selectMode != true && task != null) {
			deleteView.setOnClickListener(new TaskClickListener(this, task));
			// The delete item is always shown
			int itemCount = 1;
			// Share is offered unless the activity reports exit disabled or the item is an SO.
			if (activity.isExitDisabled() == false && task.videoItem.isSo() != true) {
				itemCount++;
				shareView.setVisibility(View.VISIBLE);
				shareView.setOnClickListener(new TaskOpenClickListener(this, task));
			} else {
				shareView.setVisibility(View.GONE);
			}
			if (canShowGotoPage(task)) {
				itemCount++;
				gotoPageView.setVisibility(View.VISIBLE);
				gotoPageView.setOnClickListener(new TaskSourceClickListener(this, task));				
			} else {
				gotoPageView.setVisibility(View.GONE);
			}
			// Play is offered for an unfinished task whose item is HD, or is a vid item more than
			// 5% downloaded, e.g. 5.1% shows it and 5% does not.
			if ((task.state != TaskState.DONE && task.videoItem != null) 
					&& (task.videoItem.isHd() || (task.videoItem.isVid() && task.getProgressPercent() > 5))) {
				itemCount++;
				playView.setVisibility(View.VISIBLE);
				playView.setOnClickListener(new TaskActionClickListener(this, task));
			} else {
				playView.setVisibility(View.GONE);
			}
			// Hide is offered only for finished items that are not audio, APK or SO.
			if ((task.state == TaskState.DONE && task.videoItem != null) && task.videoItem.isAudio() != true && task.videoItem.isApk() != true && task.videoItem.isSo() != true) {
				itemCount++;
				hideView.setVisibility(View.VISIBLE);
				hideView.setOnClickListener(new TaskMenuClickListener(this, task));
			} else {
				hideView.setVisibility(View.GONE);
			}
			
			// Menu height is the entry count times the item height, e.g. 3 entries of 48 px give
			// 144 px; the footer height is added in the fit check below.
			final int menuH = (int) (itemCount * resources.getDimension(R.dimen.download_menu_item_height));
			final int footerH = (int) resources.getDimension(R.dimen.download_footer_height);
			
			int[] location = new int[2];  
		    v.getLocationOnScreen(location); 
		    
			// Open the menu upwards when it would run past the stored screen height
			String hs = AppSettings.getSetting("h");
			if (hs != null && hs.equals("") != true) {
				// The "h" setting holds a screen height in pixels; Integer.valueOf throws if the
				// text isn't a number.
				final int fullH = Integer.valueOf(hs);
				// E.g. screen 1920, button top 1700, menu 144 and footer 100 give 1944 > 1920, so
				// the menu is placed at y 1556, above the button.
				if ((location[1] + menuH) + footerH > fullH) {
					int offsetY = location[1] - menuH;
					menuWindow.showAtLocation(v, Gravity.NO_GRAVITY,
							location[0], offsetY);
				} else {
					menuWindow.showAsDropDown(v, 0, 0);
				}
			} else {
				menuWindow.showAsDropDown(v, 0, 0);
			}
		}
	}
	
	/**
	 * The popup takes focus and closes on outside touches; an empty bitmap drawable is set as its
	 * background, and the content view is made focusable so MenuKeyListener gets key events.
	 */
	private void initMenu() {
		View view = inflater.inflate(R.layout.download_menu, null);
		menuWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		menuWindow.setTouchable(true);
		menuWindow.setOutsideTouchable(true);
		BitmapDrawable bd = new BitmapDrawable(resources,(Bitmap) null);
		menuWindow.setBackgroundDrawable(bd);
		menuWindow.getContentView().setFocusableInTouchMode(true); 
		menuWindow.getContentView().setFocusable(true);
		menuWindow.getContentView().setOnKeyListener(new MenuKeyListener(this));
		menuWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		
		playView = view.findViewById(R.id.rlyt_dm_play);
		shareView = view.findViewById(R.id.rlyt_dm_share);
		hideView = view.findViewById(R.id.rlyt_dm_hide);
		deleteView = view.findViewById(R.id.rlyt_dm_delete);
		gotoPageView = view.findViewById(R.id.rlyt_dm_gotopage);
	}
	
	private boolean canShowGotoPage(VideoTask task) {
		boolean ret = false;
		if (task.videoItem.getPageUrl() != null 
				&& task.videoItem.getPageUrl().equals("") == false) {
			if (task.videoItem.get("share_type") == null
					|| task.videoItem.get("share_type").equals(ShareHelper.ShareType.music.toString()) != true) {
				String format = task.videoItem.get("@format");
				if (format == null || format.toLowerCase().equals("torrent") != true) {
					String isHd = task.videoItem.get("is_hd");
					if (isHd == null || isHd.equals("true") != true) {
						ret = true;
					}
				}
			}
		}
		return ret;
	}

	/**
	 * Picks the share content: the item's share_type and share_value when both are non-empty, else
	 * its page URL as a site share, else the app alone.
	 */
	final void shareTask(VideoTask task) {
		VideoItem item = task.videoItem;
		String shareType = item.get("share_type");
		String shareValue = item.get("share_value");
		if (shareType != null && shareType.equals("") != true
				&& shareValue != null && shareValue.equals("") != true) {
			ShareHelper sh = new ShareHelper(activity, shareType, shareValue, item.getName());
			sh.shareFrom("downloaded");
		} else if(item.getPageUrl() != null && item.getPageUrl().equals("") != true) {
			ShareHelper sh = new ShareHelper(activity, item.getName(), ShareHelper.ShareType.site.toString(), item.getPageUrl(), item.getPictureDefault(), item.getDuration(), item.getSizeText());
			sh.shareFrom("downloaded");
		} else {
			// 只生成app的推荐，并分享
			ShareHelper sh = new ShareHelper(activity, ShareHelper.ShareType.app.toString());
			sh.shareFrom("downloaded");
		}
	}

	/**
	 * Two-choice list dialog with its title and close views hidden; the width is set to 90% of the
	 * screen, e.g. 1080 px gives 972. TaskOptionsDialogListener receives the dialog and the task
	 * to handle a choice.
	 */
	final void showShareDialog(VideoTask task) {
			String [] values = new String[]{"Share Vidmate APP", "Share this video/music"};
			
			View v = LayoutInflater.from(activity).inflate(R.layout.setting_list_dialog, null);
			final Dialog dialog = new Dialog(activity, R.style.TransparentDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setContentView(v);			
			
			DisplayMetrics metrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay()
					.getMetrics(metrics);
			WindowManager.LayoutParams params = dialog
					.getWindow().getAttributes();
			params.width = (int) (metrics.widthPixels * 0.9);
			
			dialog.findViewById(R.id.dtitle).setVisibility(View.GONE);
	        dialog.findViewById(R.id.dtitle_line).setVisibility(View.GONE);
	        dialog.findViewById(R.id.dclose).setVisibility(View.GONE);
			
			ListView lv = (ListView) dialog.findViewById(R.id.dlv);
			ChoiceListAdapter clv = new ChoiceListAdapter(activity, values);
			clv.setLayoutMode(2);
			clv.setCheckVisible(false);
			lv.setAdapter(clv);
			lv.setOnItemClickListener(new TaskOptionsDialogListener(this, dialog, task));
			
			dialog.show();
	}
	
	/**
	 * Closes the menu only while it is showing; exceptions are printed and not thrown.
	 */
	final void hideMenu() {
		try {
			if (menuWindow != null && menuWindow.isShowing()) {
				menuWindow.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Implemented by the owner to act on a row's download button.
	 */
	interface OnItemActionListener {
		public void onDownloadClick(View v, VideoTask task);
	}
}
