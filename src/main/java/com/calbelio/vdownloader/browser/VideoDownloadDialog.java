/*
 * Runs the download popup for a browser page. It shows a progress dialog while video info is
 * fetched, an error dialog on failure, or a format list where the user picks files to play,
 * download, share or add to the cloud. The normal order is showProgressDialog, then showProgress
 * updates, then showVideoInfo (which leads to showFormatDialog) or showError, and finally the
 * adapter's button clicks. resetState is the shared teardown called before every new dialog: it
 * stops the progress timer, cancels the length checker and dismisses the showing dialog. startTime
 * carries the analytics session, so each beginAnalytics call reports at most one outcome: cancel,
 * success, fail or finalize.
 */
package com.calbelio.vdownloader.browser;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.VideoItem;
import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.cloud2.CloudApi;
import com.calbelio.vdownloader.download.DownloadClient;
import com.calbelio.vdownloader.favhis.ShareHelper;
import com.calbelio.vdownloader.network.ImageLoader2;
import com.calbelio.vdownloader.player.PlayerLauncher;
import com.calbelio.vdownloader.skin.SkinResources;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.AnalyticsTracker;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.DownloadNavigator;
import com.calbelio.vdownloader.utils.FormatUtils;
import com.calbelio.vdownloader.utils.QueryParams;
import com.calbelio.vdownloader.utils.StorageUtils;
import com.calbelio.vdownloader.utils.UiCallbacks;
import com.calbelio.vdownloader.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

class VideoDownloadDialog{
	final BrowserPage host;
	/**
	 * -1 means analytics never began, a positive value means a session is running, and 0 means its
	 * outcome was reported or suppressed. Outcome events fire only while the value is positive.
	 */
	long startTime = -1;	
	
	/**
	 * Set once at construction. It times the Done and Error events independently of startTime.
	 */
	long requestTime;
	/**
	 * taskId is the host of the first pageUrl and is used as the event label. pageUrl is later
	 * replaced by the page passed to showVideoInfo or showError.
	 */
	String pageUrl, extraInfo, taskId;
	/**
	 * Holds whichever of the three dialogs was built last. resetState dismisses it and sets it to
	 * null only when it is showing.
	 */
	Dialog dialog;
	
	Context context;
	/**
	 * LengthChecker created by each VideoListAdapter; resetState cancels it and sets it to null.
	 */
	LengthChecker selector;
	UrlFilter provider;
	/**
	 * Owned here, but ProgressTimerTask also cancels it and sets it to null when its animation
	 * finishes.
	 */
	Timer progressTimer;
	ProgressBar progressBar;
	
	Playlist videoInfo;
	TextView messageView;

	UiCallbacks.LifecycleListener callback;
	
	/**
	 * Records the request time and tracks the GetVideoInfo Begin event labelled with the page
	 * host. It copies host.referrer once as the extra info sent with later events.
	 */
	VideoDownloadDialog(BrowserPage host, Context context,UrlFilter provider,
			String pageUrl,
			UiCallbacks.LifecycleListener callback){
		this.host=host;
		this.context=context;
		this.provider=provider;
		
		this.taskId=UrlUtils.getHost(pageUrl);
		this.requestTime=System.currentTimeMillis();
		this.pageUrl=pageUrl;
		this.callback=callback;
		
		AnalyticsTracker.getInstance()
			.trackEvent("GetVideoInfo", taskId, "Begin");
		
		this.extraInfo=host.referrer;
	}
	
	/**
	 * A null stored pageUrl never matches, not even a null argument.
	 */
	boolean matchesUrl(String pageUrl){
		return (this.pageUrl == null ? false :
			this.pageUrl.equals(pageUrl));
	}
	/**
	 * True only when a Playlist exists, caching is enabled for it, and LogBuffer.currentText is
	 * null.
	 */
	boolean hasVideoInfo(){
		return (videoInfo == null ? false : videoInfo.cacheEnabled && 
				com.calbelio.vdownloader.LogBuffer.currentText == null);
	}
	
	/**
	 * Reports only that a dialog reference is held, not Dialog.isShowing.
	 */
	boolean isDialogShowing(){
		return dialog == null ? false : true;
	}
	
	/**
	 * Fallback when the object is garbage-collected: if a session is still running, it reports a
	 * cancel with elapsed time "0".
	 */
	@Override
	protected void finalize(){
		if (provider != null && startTime > 0) {
			AnalyticsManager.getInstance().track(				
					"analytics_cancel",					
					"check_type", provider.checkType,
					"url", pageUrl,
					"extra", extraInfo,
					"pase_time","0");
					Log.w("Analytics-Time","finalize:0");
					startTime = 0;
			}
	}
	
	/**
	 * Without a provider this does nothing, so startTime stays -1 and no outcome event will ever
	 * fire.
	 */
	void beginAnalytics(){
		if (provider != null) {
			AnalyticsManager.getInstance().track(
							"analytics_begin",
							"check_type", provider.checkType,
							"url", pageUrl,
							"extra",extraInfo);
					
			startTime = System.currentTimeMillis();
		}
	}
		
	/**
	 * Resets without reporting, so replacing an earlier dialog sends no cancel event. With a null
	 * context no dialog is built, and progressBar and messageView keep their previous values.
	 */
	void showProgressDialog(){
		resetState(false,false);
		
		if(context != null){
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			
			LayoutInflater inflater = LayoutInflater.from(context);
			View alterView = inflater.inflate(R.layout.broswer_download_progress, null);
			
			progressBar = (ProgressBar)alterView.findViewById(R.id.PrsBar);
		    messageView = (TextView)alterView.findViewById(R.id.txtMsg);
		    builder.setView(alterView);
		    
		    dialog = builder.create();
		    // Not cancelable, so Back does not close it on its own; DialogBackKeyListener reports
		    // the cancel and dismisses instead.
		    dialog.setCancelable(false);
		    dialog.setCanceledOnTouchOutside(false);
		    DialogBackKeyListener keyListener = new DialogBackKeyListener(this);
			dialog.setOnKeyListener(keyListener);
		    dialog.show();
		}
	}
	
	/**
	 * reportAnalytics sends the cancel event if a session is running and also stops the host
	 * retrier. clearJs drops the host's sniffer. The timer, selector and showing dialog are torn
	 * down in every case.
	 */
	void resetState(boolean reportAnalytics,boolean clearJs){
		if(reportAnalytics && this.provider != null && startTime> 0){
			// Example: a start at 1000 ms and now at 3500 ms send pase_time "2500". A clock
			// showing no elapsed time is clamped to 1.
			long timeLeft = System.currentTimeMillis() - startTime;			
			if(timeLeft <= 0) timeLeft = 1;
			
			AnalyticsManager.getInstance().track(
					"analytics_cancel",					
					"check_type",provider.checkType,
					"url",pageUrl,
					"extra",this.extraInfo,
					"pase_time","" + timeLeft);
			
			startTime = 0;
			Log.w("Analytics-Time","Cancel:"+timeLeft);
		}
		
		// A popup (indexless) result always drops the sniffer on reset, whatever clearJs is.
		if (videoInfo != null && videoInfo.indexless) {
			this.host.sniffer = null;
		}	
		
		if (reportAnalytics && this.host.retrier != null) {
			this.host.retrier.cancelRetry();
			this.host.retrier = null;
		}

		if (clearJs) {
			this.host.sniffer = null;
		}
		
		if (progressTimer != null) {
				progressTimer.cancel();
				progressTimer = null;
		}	
		
		if (selector != null) {
			selector.cancelAll();
			selector = null;
		}
		
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
			}
	 }
	
	/**
	 * A null json goes to the error path with "info=null" and a null page. Otherwise page becomes
	 * pageUrl, the Done event is tracked, and a Playlist is built with the provider's check type
	 * before the format list is shown.
	 */
	public void showVideoInfo(String json,String page,boolean indexless){
		if(json == null){
			showError("info=null","info=null",null,indexless);
		}
		else{
			this.pageUrl = page;
			
			long timeLeft = System.currentTimeMillis()-requestTime;
			
			// Popups are tracked as PopupVideoInfo and send popup_video. Only the normal path
			// sends timing, plus analytics_succ if a session is still running.
			String eventName = indexless ? "PopupVideoInfo" : "GetVideoInfo"; 			
			AnalyticsTracker.getInstance()
				.trackEvent(eventName, taskId, "Done");
			
			if(!indexless){
				AnalyticsTracker.getInstance()
					.trackTiming("GetVideoInfo", "Done", timeLeft);
			}
			
			if (indexless){
				AnalyticsManager.getInstance().track(
						"popup_video",
						"videoinfo", json,
						"url", page,
						"extra",this.extraInfo);
			}
			else if (startTime > 0){
				long diff = System.currentTimeMillis() - startTime;
				if(diff <= 0)diff = 1;
				
				AnalyticsManager.getInstance().track(
						"analytics_succ",
						"videoinfo",json,
						"url",page,
						"extra",this.extraInfo,
						"pass_time","" + diff);
				
				startTime = 0;
				Log.w("Analytics-Time","SUCC:"+diff);
			}
			
			// Stops the progress animation before the dialog is swapped; showFormatDialog's own
			// reset would also stop it.
			if (progressTimer != null) {
				progressTimer.cancel();
				progressTimer = null;
			}
			
			videoInfo = new Playlist(json, provider != null ? provider.checkType : null);
			videoInfo.indexless = indexless;
			showFormatDialog();
		}
	}
	
	/**
	 * Replaces any running animation, then shows the real position and state text. While
	 * currentSize is below totalSize, a ProgressTimerTask creeps the bar forward by one every 300
	 * ms after a 200 ms delay, until the next call or totalSize. Example: 30 of 100 shows 30, then
	 * 31 at 200 ms, 32 at 500 ms, and so on. Exceptions are printed and swallowed.
	 */
	public void showProgress(int currentSize,int totalSize,String state) {
		if (progressTimer != null) {
			progressTimer.cancel();
			progressTimer = null;
		}
		
		try {
			if (progressBar != null && messageView != null) {
				progressBar.setProgress(currentSize);
				messageView.setText(state);
				if (currentSize < totalSize) {
					progressTimer = new Timer();
					progressTimer.schedule(new ProgressTimerTask(this,currentSize, totalSize), 200, 300);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * A null page skips the AnalyticsManager event, because that event needs both provider and
	 * pageUrl. Popups send popup_error, and the normal path sends analytics_fail only if a session
	 * is still running.
	 */
	public void showError(String title, String message,String page,
			boolean indexless) {
		this.pageUrl = page;
		
		long timeLeft = System.currentTimeMillis() - this.requestTime;

		String eventName = indexless ? "PopVideoInfo" : "GetVideoInfo";
		
		AnalyticsTracker.getInstance().trackEvent(eventName,taskId, "Error");
		if (!indexless) {
			AnalyticsTracker.getInstance().trackTiming("GetVideoInfo","Error",
					timeLeft);
		}

		if (provider != null && pageUrl != null) {
			if (indexless) {
				AnalyticsManager.getInstance().track(
						"popup_error",
						"check_type",provider.checkType,
						"url",pageUrl,
						"errorinfo", message,
						"extra", this.extraInfo);
			} else if (startTime > 0) {
				long diff = System.currentTimeMillis() - startTime;
				
				if(diff <= 0)diff = 1;
				AnalyticsManager.getInstance().track(
						"analytics_fail",
						"check_type",provider.checkType,
						"url", pageUrl,
						"errorinfo", message,
						"extra",this.extraInfo,
						"pass_time","" + diff);
				
				startTime = 0;
				Log.w("Analytics-Time","Error:"+diff);
			}
		}

		// Removes the progress dialog without a cancel event; the fail event above has already
		// zeroed startTime.
		resetState(false, false);

		if(context != null){
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			
			LayoutInflater inflater = LayoutInflater.from(context);
			View alterView = inflater.inflate(R.layout.broswer_download_error, null);
			
			Button btnCancel = (Button)alterView.findViewById(R.id.btnCancel);
			btnCancel.setOnClickListener(new DialogCancelClickListener(this));
		    
			TextView txtTitle = (TextView)alterView.findViewById(R.id.txtTitle);
		    txtTitle.setText(title);
		    
			TextView txtMsg = (TextView)alterView.findViewById(R.id.txtMsg);
			// The message is shown only when LogBuffer.currentText is non-null; otherwise the text
			// is left blank.
			if(com.calbelio.vdownloader.LogBuffer.currentText != null){
				txtMsg.setText(message);
			}
			else{
				txtMsg.setText("");
			}
		    builder.setView(alterView);
		    dialog = builder.create();
		    dialog.setCancelable(false);
		    dialog.setCanceledOnTouchOutside(false);
		    // Back or other keys close this dialog through DialogDismissKeyListener, which
		    // suppresses the cancel event.
		    DialogDismissKeyListener keyListener = new DialogDismissKeyListener(this);
		    dialog.setOnKeyListener(keyListener);
		    dialog.show();
		}
	}
	
	/**
	 * Zeroing startTime first means neither this reset nor finalize can report a cancel for a
	 * session that produced a list. Every file is unselected, and then one default is chosen.
	 */
	void showFormatDialog(){
		startTime = 0;
		resetState(false, false);
		
		if(context != null){
			VideoListAdapter adapter;
			
			hasSelection = false;
			
			LayoutInflater inflater = LayoutInflater.from(context);
			View contentView = inflater.inflate(R.layout.broswer_download_dlg,null);
			
			ListView listView = (ListView)contentView.findViewById(R.id.lvDownload);
		    
	        if (videoInfo != null ) {
				
	        	// For youtube with a saved resolution, a file is selected when the last "_"
	        	// segment of its id equals the setting. For example, id "abc_720" with setting
	        	// "720" is selected; an id without "_" is compared whole.
	        	String strResolution = AppSettings.getSetting("youtube_resolution");
				boolean findFile = false;
				
				for (int i = 0; i < videoInfo.getFileCount(); i++) {
					Playlist.PlaylistFile fInfo = videoInfo.getFile(i);
					if(fInfo != null){
						fInfo.setSelected(false);
						try{
							if(provider != null && provider.checkType != null 
								&& provider.checkType.equals("youtube") && strResolution != null 
									&& !strResolution.equals("")){
								String strId = fInfo.getFileId();
								if(strId != null && !strId.equals("")){
									String[] arySplit = strId.split("_");
									String resolution = arySplit[arySplit.length - 1];
									if(resolution != null){
										if(resolution.equals(strResolution)){
											fInfo.setSelected(true);
											findFile = true;
										}
									}
								}
								
							}
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				}
				
				// If nothing matched, or the provider is not youtube, the first file is selected.
				if(videoInfo.getFileCount() > 0 && !findFile)
				{
					Playlist.PlaylistFile fInfo = videoInfo.getFile(0);					
					if(fInfo != null)
						fInfo.setSelected(true);
				} 
	        }
	        
	        // Building the adapter also starts a length check of the playlist with a new selector.
	        adapter = new VideoListAdapter(videoInfo);
	        listView.setAdapter(adapter);
		    listView.setOnItemClickListener(new ItemClickListener(this,adapter,contentView));
		    listView.setOnItemLongClickListener(new ItemLongClickListener(this,adapter,contentView));
		    
		    ImageButton btnCancel = (ImageButton)contentView.findViewById(R.id.btnCancel);
		    btnCancel.setOnClickListener(new ResetClickListener(this));
		   
			// Playlists with m3u8 content hide the play and cloud buttons.
			if(videoInfo.hasM3u8){
				contentView.findViewById(R.id.btnPlay).setVisibility(View.GONE);
				contentView.findViewById(R.id.btnAddToCloud).setVisibility(View.GONE);
			}
			
			MainActivity activity = WapkaApplication.getInstance().getMainActivity();
			if(activity != null && activity.isExitDisabled()){
				contentView.findViewById(R.id.btnShare).setVisibility(View.GONE);
			}
			
		    // One adapter handles all four buttons and dispatches on the view id.
		    contentView.findViewById(R.id.btnPlay).setOnClickListener(adapter);
		    contentView.findViewById(R.id.btnDownload).setOnClickListener(adapter);
		    contentView.findViewById(R.id.btnShare).setOnClickListener(adapter);
		    contentView.findViewById(R.id.btnAddToCloud).setOnClickListener(adapter);
		    
		    //Title
		    TextView txtTitle = (TextView)contentView.findViewById(R.id.txtTitle);
		    txtTitle.setText(videoInfo.getTitle());
		    
		    //Time
		    TextView txtTime = (TextView)contentView.findViewById(R.id.txtTime);
		    String strDur = videoInfo.getDuration();
		    // A duration of "0" is treated as unknown and shows nothing.
		    if(strDur != null && !strDur.equalsIgnoreCase("0")){
		    	txtTime.setText(FormatUtils.formatDuration(strDur));
		    }
		    else{
		    	txtTime.setText("");
		    }

			TextView networkStatus = (TextView)contentView.findViewById(R.id.tvNetwork);
			if(AppSettings.isWifiConnected()){
				networkStatus.setText("*Your current network is WiFi");
			}else{
				networkStatus.setText("*Your current network is not WiFi");
			}
			
		    //Image url
		    ImageView imgThum = (ImageView)contentView.findViewById(R.id.imgThum);
		    
		    // On a favorite host, the picture URL is passed to ImageLoader2 with an "@" prefix.
		    String imageUrl = host != null && host.isFavorite ?
		    		"@" + videoInfo.getPictureUrl() : videoInfo.getPictureUrl();
		    ImageLoader2.getInstance().displayUrl(imageUrl, imgThum);
		    
		    if(videoInfo.isFallsMode()){
		    	contentView.findViewById(R.id.layTitle).setVisibility(View.GONE);
		    }
		    
		    // Unlike the other two dialogs, this one can be cancelled by Back or an outside touch.
		    dialog = new Dialog(context,R.style.TransparentDialog);
		    dialog.setContentView(contentView);
		    dialog.setCancelable(true);
		    dialog.setCanceledOnTouchOutside(true);
		    DismissKeyListener keyListener = new DismissKeyListener(this);
		    dialog.setOnKeyListener(keyListener);	
		    dialog.show();
		}
	}
	
	//region Format selection page
	boolean hasSelection = false;
	/**
	 * While hasSelection is false, tapping an unselected item first clears all selections, so it
	 * replaces the default instead of adding to it. Tapping a selected item just unselects it.
	 * Play is then disabled for several selected items, enabled for none, and for one it depends
	 * on the item having no audio URL and not being an mp3 made from m4a.
	 */
	void onItemSelected(Playlist.PlaylistFile info,
			VideoListAdapter adapter,View contentView){
		
		if (info != null) {
			if (!hasSelection && !info.isSelected()) {
				for (int i = 0; i < videoInfo.getFileCount(); i++) {
					
					Playlist.PlaylistFile fInfo = videoInfo.getFile(i);
					
					if(fInfo != null)fInfo.setSelected(false);
				}
			}
			info.setSelected(!info.isSelected());
			adapter.notifyDataSetChanged();

			List<VideoItem> selItemList = adapter.getSelectedItems();
			
			if(selItemList != null && selItemList.size() > 1){
				contentView.findViewById(R.id.btnPlay).setEnabled(false);
			}
			else if(selItemList == null || selItemList.isEmpty()){
				contentView.findViewById(R.id.btnPlay).setEnabled(true);
			} 
			else {
				VideoItem videItem = selItemList.get(0);
				
				if(videItem.hasAudioUrl()||videItem.isMp3FromM4a()){
					contentView.findViewById(R.id.btnPlay).setEnabled(false);
				}
				else{
					contentView.findViewById(R.id.btnPlay).setEnabled(true);
				}
			}
		}
	}
	
	/**
	 * Lists the playlist files with their selection marks and handles the bottom buttons.
	 * getSelectedItems must run before items and selectedSize are read, because it rebuilds both.
	 */
	class VideoListAdapter extends BaseAdapter 
		implements View.OnClickListener{
		final VideoDownloadDialog owner = VideoDownloadDialog.this;

		/**
		 * Passed to the storage dialogs when free space is too small.
		 */
		UiCallbacks.ProgressListener selectionListener = 
				new DownloadChoiceListener(this);

		List<VideoItem> items;	
		private long selectedSize;
		
		/**
		 * Shares the playlist with the outer dialog and installs a fresh LengthChecker whose
		 * results go to LengthCheckCallback. The previous selector has already been cancelled by
		 * resetState.
		 */
		public VideoListAdapter(Playlist info) {
			videoInfo=info;

			selector = new LengthChecker();
			selector.setListener(new LengthCheckCallback(this, VideoDownloadDialog.this));
			boolean isFavorite = host != null && host.isFavorite;
			selector.checkLengths(videoInfo,isFavorite);
		}

		@Override
		public int getCount() {
			return videoInfo.getFileCount();
		}

		@Override
		public Object getItem(int position) {
			return videoInfo.getFile(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row view when the list provides one.
			View itemView = convertView;
			if (itemView == null) {
				LayoutInflater inflater = LayoutInflater.from(context);
				itemView = inflater.inflate(R.layout.broswer_download_dlg_item,
						null);
			}

			Playlist.PlaylistFile fileInfo = (Playlist.PlaylistFile) getItem(position);
			TextView txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);

			

			//title
			txtTitle.setText(fileInfo.getTitle());

			//Size
			TextView txtDetile = (TextView) itemView.findViewById(R.id.txtDetile);
			long fileSize = fileInfo.getLength();
			
			// A zero or unknown length shows an empty size.
			if(fileSize > 0){
				txtDetile.setText(FormatUtils.formatSize(fileSize));
			}
			else{
				txtDetile.setText("");
			}

			//Image indicates
			ImageView imgPoint = (ImageView) itemView
					.findViewById(R.id.imgPoint);
			if (fileInfo.isSelected()) {
				imgPoint.setImageResource(R.drawable.ic_selected);
				txtTitle.setTextColor(context.getResources().getColor(R.color.orange));
				txtDetile.setTextColor(context.getResources().getColor(
						R.color.orange));
				
				txtTitle.setSingleLine(true);
				txtTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				txtTitle.setHorizontallyScrolling(true);
				txtTitle.setMarqueeRepeatLimit(-1);
				txtTitle.setSelected(true);
			} else {
				imgPoint.setImageResource(R.drawable.ic_unselect);
				txtTitle.setTextColor(SkinResources.getTextColor1(context));
				txtDetile.setTextColor(context.getResources().getColor(
						R.color.tv_color2));
			}

			return itemView;
		}

		/**
		 * Builds a VideoItem for each selected file and tags it with the page URL, "#extra",
		 * "#dns" = 1 on a favorite host, and the WebView's user agent. selectedSize adds only
		 * positive lengths, so 100 MB plus one unknown length gives 100 MB.
		 */
		public List<VideoItem> getSelectedItems() {
			selectedSize = 0;
			items = new ArrayList<VideoItem>();
			
			for (int i = 0; i < videoInfo.getFileCount(); i++) {
				Playlist.PlaylistFile mInfo = videoInfo.getFile(i);
				if (mInfo != null && mInfo.isSelected()) {
					VideoItem item = mInfo.toVideoItem();
					item.put("pageUrl", pageUrl);
					item.put("#extra", extraInfo);
					if (host != null && host.isFavorite){
						item.putLong("#dns", 1);
					}
					
					if (host != null){
						String strUserAgent = host.webView.getSettings().getUserAgentString();
						if(strUserAgent != null){
							item.put("ua", strUserAgent);
						}
					}
					items.add(item);
					if (mInfo.getLength() > 0) {
						selectedSize += mInfo.getLength();
					}
					
				}
			}
			
			return items;
		}

		@Override
		public void onClick(View v) {
			// An empty list shows a toast and does nothing else.
			if(getCount() == 0){
				Toast.makeText(context, "No file can download", Toast.LENGTH_LONG).show();
			}
			else{
				getSelectedItems();
				
				if (items == null || items.isEmpty()){
					Toast.makeText(context, "Please select a video", Toast.LENGTH_LONG).show();
				}
				else if (v.getId() == R.id.btnPlay) {
					resetState(false,false);
					
					VideoItem item = items.get(0);		
					PlayerLauncher.getInstance()
						.playOnline((Activity) context,item);
					saveResolution();
				}
				else if (v.getId() == R.id.btnDownload) {
					// If any selected item is already a task, nothing is added and the list stays
					// open.
					boolean hasDuplicate = false;
					for(VideoItem item : items){
						if(DownloadClient.getInstance().isDuplicate(item)){
							hasDuplicate = true;
						}
					}
					if(hasDuplicate){
						Toast.makeText(context, "Task exists", Toast.LENGTH_LONG)
							.show();
					}
					else{
						resetState(false, false);			
						downloadSelected();
						saveResolution();
					}
				}
				else if(v.getId() == R.id.btnAddToCloud){
					resetState(false, false);
					
					QueryParams params = new QueryParams();
					
					// Each item's name is mapped to its download URL before the batch is sent to
					// the cloud API.
					for (int i = 0; i < items.size(); i++) {
						VideoItem item = items.get(i);
						params.addParam(item.getName(),item.getDownloadUrl());
					}
					
					CloudApi.addTasks(context, params,callback);					
				}
				else if (v.getId() == R.id.btnShare) {
					resetState(false, false);
					
					// Share uses only the first selected item.
					VideoItem item=items.get(0);
					new ShareHelper(context,item.getExtension(),
								ShareHelper.ShareType.site.toString(),
								item.getPageUrl(), 
								item.getPictureDefault(),
								item.getDuration(),
								item.getSizeText()).shareFrom("dialog");
				}
			}
		}

		/**
		 * Compares the free space at the gPathDonload setting with selectedSize; unknown lengths
		 * count as zero. If space is short, it offers a change-storage dialog when an external
		 * sdcard exists, or a no-space dialog otherwise. Exceptions are printed and swallowed.
		 */
		private void downloadSelected() {
			try {
				String strPath = com.calbelio.vdownloader.utils.AppSettings
						.getSetting("gPathDonload");
				long freeSpace = StorageUtils.getFreeSpace(strPath);

				if (freeSpace >= selectedSize){
					for(VideoItem item : items){
						DownloadClient.getInstance().addTask(item);
					}
		
					Toast.makeText(context,
									R.string.download_add, 
									Toast.LENGTH_LONG)
									.show();
	
					DownloadNavigator.openDownloads(context);
				} 
				else {
					if (StorageUtils.hasExternalSdcard()) {
						StorageUtils.showChangeStorageDialog(context, selectionListener);
					} 
					else {
						StorageUtils.showNoSpaceDialog(context,selectionListener);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		private void saveResolution(){
			try{
				if(provider != null && provider.checkType != null &&
					provider.checkType.equals("youtube")){
						String strId = items.get(0).get("@f_id");
						
						if(strId != null && !strId.equals("")){
							String[] arySplit = strId.split("_");
							String strRes = arySplit[arySplit.length - 1];
							if(strRes != null && !strRes.equals("")){
								com.calbelio.vdownloader.utils.AppSettings.setSetting(
										"youtube_resolution",strRes);
							}
						}
				}
			} 
			catch(Exception e){
				e.printStackTrace();
			}
		}
	
	}
	//endregion
}
