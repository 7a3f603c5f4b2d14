/*
 * Runs the download dialog flow for one page. setSource records the site and page,
 * showProgressDialog shows a progress view that updateProgress and ProgressTask move, and loadUrl
 * or loadParseResult then build a Playlist and open the file chooser. The inner DownloadAdapter
 * lists the files, keeps the selection in the playlist files' flags, and handles the Play,
 * Download, AddToCloud and Share buttons. Every show method first calls cancel(false), so the
 * timer, the length checks and the previous dialog are torn down before a new one is built. A
 * non-null parseResult switches to batch mode, where one chosen quality is queued for every parsed
 * url, and the silent flag builds dialogs without showing them.
 */
package com.calbelio.vdownloader.browser.download;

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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.calbelio.vdownloader.LogBuffer;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.VideoItem;
import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.browser.LengthChecker;
import com.calbelio.vdownloader.browser.Playlist;
import com.calbelio.vdownloader.browser.UrlFilter;
import com.calbelio.vdownloader.cloud2.CloudApi;
import com.calbelio.vdownloader.codecinstall.VideoSoManager;
import com.calbelio.vdownloader.download.DownloadClient;
import com.calbelio.vdownloader.favhis.ShareHelper;
import com.calbelio.vdownloader.network.ImageLoader2;
import com.calbelio.vdownloader.player.PlayerLauncher;
import com.calbelio.vdownloader.skin.SkinResources;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.DownloadNavigator;
import com.calbelio.vdownloader.utils.FormatUtils;
import com.calbelio.vdownloader.utils.QueryParams;
import com.calbelio.vdownloader.utils.StorageUtils;
import com.calbelio.vdownloader.utils.UiCallbacks;
import com.calbelio.vdownloader.utils.UrlUtils;
import com.myad.AdCent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class DownloadDialog {

    /**
     * Stopped through onStop after tasks are queued in startDownload, and handed to
     * CloudApi.addTasks when items go to the cloud.
     */
    protected UiCallbacks.LifecycleListener listener;
    Dialog dialog;
    protected UrlFilter site ;
    String host ;
    /**
     * Start time for the cancel analytics event. cancel reports only while this is positive, then
     * zeroes it, so the event is sent at most once per start.
     */
    long analyticsStart = 0;
    long startTime;
    protected String pageUrl;
    protected String pageExtra;
    Timer timer;
    ProgressBar progressBar;
    TextView messageView ;

    /**
     * The playlist currently shown; replaced by loadUrl, loadParseResult and the DownloadAdapter
     * constructor, and read by the list listeners and ResultCallback.
     */
    Playlist videoList ;
    /**
     * Length checker started by DownloadAdapter in single-page mode; cancel stops all its checks
     * and drops the reference.
     */
    LengthChecker progressTracker;
    protected Context context;
    protected String shareType;
    protected String shareValue;
    /**
     * Boxed so null means not set; only an explicit false hides the Play button.
     */
    protected Boolean playable;
    protected String isHd;
    protected String resId;

    protected DownloadDialog(Context context){
        this.context = context;
    }


    /**
     * Should run before the dialogs are shown: host feeds the no-length analytics, and
     * site.checkType is passed to every Playlist built here and gates the YouTube resolution
     * memory.
     */
    protected void setSource(UrlFilter site, String pageUrl,String pageExtra) {
        this.site = site;
        this.host = UrlUtils.getHost(pageUrl);
        this.startTime = System.currentTimeMillis();
        this.pageUrl = pageUrl;
        this.pageExtra = pageExtra;
    }



    protected boolean hasVideoList(){
        return videoList != null;
    }


    /**
     * Calls cancel(false) first so any earlier dialog, timer or length check is torn down before
     * the progress view replaces it. Default back and outside-touch cancelling are off, but every
     * key goes through CancelKeyListener, which cancels. With silent set, the dialog is built but
     * not shown.
     */
    protected void showProgressDialog(){
        cancel(false);

        if (context == null){
            return ;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.broswer_download_progress, null);

        AdCent.filledParsingNativeAdView(context,view);

        progressBar = (ProgressBar)view.findViewById(R.id.PrsBar);
        messageView = (TextView)view.findViewById(R.id.txtMsg);
        builder.setView(view);

        dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new CancelKeyListener(this));

        if (!silent) {
            dialog.show();
        }

    }

    /**
     * Tears down in a fixed order: sends the pending cancel analytics, stops the progress timer,
     * stops length checks, then dismisses the dialog. Each step is null-guarded, so repeated calls
     * do nothing extra.
     */
    protected void cancel(boolean bCancelDownload){
        if ((site != null) && (analyticsStart > 0)){
            // Elapsed time is clamped to at least 1 ms, so a clock that did not advance still
            // reports a positive time.
            long t = System.currentTimeMillis()-analyticsStart;
            if (t <= 0){
                t = 1;
            };
            AnalyticsManager.getInstance().track("analytics_cancel", "check_type", site.checkType, "url", pageUrl, "extra", pageExtra, "pase_time",t+"");
            Log.w("Analytics-Time", "Cancel:"+t);
            analyticsStart = 0;
        }
        if (timer != null){
            timer.cancel();
            timer = null;
        }
        if (progressTracker != null){
            progressTracker.cancelAll();
            progressTracker = null;
        }
        // The dialog is dismissed and its reference cleared only while it is showing.
        if (dialog != null){
            if (dialog.isShowing()){
                dialog.dismiss();
                dialog = null;
            }
        }
    }

    /**
     * analyticsStart is zeroed before cancel so that showing an error does not also send a cancel
     * analytics event.
     */
    public void showError(String title, String message){
        analyticsStart = 0;
        cancel(false);
        if (context==null)return;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.broswer_download_error, null);
        view.findViewById(R.id.btnCancel).setOnClickListener(new CancelClickListener(this));
        TextView txtTitle = (TextView)view.findViewById(R.id.txtTitle);
        txtTitle.setText(title );
        TextView txtMsg = (TextView)view.findViewById(R.id.txtMsg);
        // The message is shown only when LogBuffer.currentText is non-null; otherwise the message
        // line is left empty.
        if (LogBuffer.currentText != null) {
            txtMsg.setText(message);
        } else {
            txtMsg.setText("");
        }
        builder.setView(view);
        dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new BackKeyListener(this));
        if (!silent){
            dialog.show();
        }
    }

    /**
     * Non-null only after loadParseResult. It puts the dialog in batch mode: no length checks,
     * sizes or long-press, Play, AddToCloud and time hidden, and Download queues the chosen
     * quality for every parsed url.
     */
    UrlList parseResult ;

    /**
     * Stops the progress animation, keeps the batch result, and builds the shown list from its
     * primaryUrl; a null primaryUrl opens an error dialog instead.
     */
    public void loadParseResult(UrlList result){
        if (timer != null){
            timer.cancel();
            timer = null;
        }
        parseResult = result;
        if (result.primaryUrl == null){
            showError("info=null", "info=null");
        }else {

            videoList = new Playlist(result.primaryUrl, site!=null?site.checkType:null);
            showDownloadDialog();
        }
    }

    /**
     * Single-url counterpart of loadParseResult; parseResult is left as it was, so length checks
     * run only if no batch result was loaded before.
     */
    public void loadUrl(String url){
        if (timer != null){
            timer.cancel();
            timer = null;
        }
        if (url == null){
            showError("info=null", "info=null");
        }else {

            videoList = new Playlist(url, site != null ? site.checkType : null);
            showDownloadDialog();
        }
    }

    /**
     * Each call restarts the idle animation: the old timer is cancelled, the real progress is
     * shown, and while progress is below max a ProgressTask raises the bar by one every 2 seconds.
     * For example, 40 of 100 shows 40, then 41 after 2 s and 42 after 4 s, until the next real
     * update or 100.
     */
    public void updateProgress(int progress, int max, String message){

        if (context==null)return;

        if (timer != null){
            timer.cancel();
            timer = null;
        }
        try {
            // Both views exist only after showProgressDialog has run; before that the call changes
            // nothing.
            if(progressBar != null && messageView != null) {
                progressBar.setProgress(progress);
                messageView.setText(message);
                if (progress < max){
                    //Timer updates ui when no progress updates.
                    timer = new Timer();
                    timer.schedule(new ProgressTask(this, progress, max), 2000, 2000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adapter for the file list and click handler for the four action buttons. It shares the outer
     * dialog's videoList, parseResult and selection flags, and fills totalSize and selectedItems
     * for startDownload and saveResolution.
     */
    class DownloadAdapter extends BaseAdapter implements View.OnClickListener {
        final DownloadDialog dialog = DownloadDialog.this;

        private long totalSize;
        UiCallbacks.ProgressListener progressCallback = new DownloadChoiceHandler(this);

        /**
         * Installs the list as the outer videoList and, only in single-page mode, starts checking
         * file lengths; ResultCallback writes each length back and refreshes this adapter. The
         * interceptor flag of the browser, when present, is passed to the checker.
         */
        public DownloadAdapter(Playlist list){
            // init VideoList
            videoList = list;
            if (parseResult == null){
                progressTracker = new LengthChecker();
                progressTracker.setListener(new ResultCallback(this, DownloadDialog.this));
                progressTracker.checkLengths(videoList, ((browser!=null) && browser.useInterceptor));
            }
        }

        @Override
        public int getCount() {
            return videoList.getFileCount();
        }

        @Override
        public Object getItem(int position) {
            return videoList.getFile(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A new row is inflated on each call. Selected rows get the selected icon, orange text and
         * a scrolling title; a size is shown only for a positive length.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Playlist.PlaylistFile oPlayListItem = (Playlist.PlaylistFile)getItem(position);
            LayoutInflater oInflater = null;
            oInflater = LayoutInflater.from(context);

            View oResultView = oInflater.inflate(R.layout.broswer_download_dlg_item, null);
            TextView txtTitle = (TextView)oResultView.findViewById(R.id.txtTitle);
            txtTitle.setText(oPlayListItem.getTitle());

            TextView txtDetile = (TextView) oResultView.findViewById(R.id.txtDetile);
            long t = oPlayListItem.getLength();
            if(t>0){
                txtDetile.setText(FormatUtils.formatSize(t));
            } else {
                txtDetile.setText("");//No file Length
            }
            // In batch mode the size stays blank even when a length is known.
            if (parseResult != null){
                txtDetile.setText("");
            }
            ImageView imgPoint = (ImageView) oResultView.findViewById(R.id.imgPoint) ;
            if ( oPlayListItem.isSelected()) {
                imgPoint.setImageResource(R.drawable.ic_selected);
                txtTitle.setTextColor(context.getResources().getColor(R.color.orange));
                txtDetile.setTextColor(context.getResources().getColor(R.color.orange));

                txtTitle.setSingleLine(true);
                txtTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                txtTitle.setHorizontallyScrolling(true);
                // A limit of -1 repeats the marquee without end; setSelected(true) is what starts
                // it scrolling.
                txtTitle.setMarqueeRepeatLimit(-1);
                txtTitle.setSelected(true);
            } else {
                imgPoint.setImageResource(R.drawable.ic_unselect);
                txtTitle.setTextColor(SkinResources.getTextColor1(context));
                txtDetile.setTextColor(context.getResources().getColor(R.color.tv_color2));
            }

            return  oResultView;
        }

        List<VideoItem> selectedItems;


        /**
         * Rebuilds selectedItems and totalSize from the selection flags on each call. Each
         * selected file becomes a VideoItem tagged with page url, extra, share info, HD flag,
         * resource id and user agent. Example: selected files of 10 MB and of unknown length give
         * totalSize 10 MB.
         */
        public List<VideoItem> getSelectedItems(){

            totalSize = 0;
            selectedItems = new ArrayList<VideoItem>();
            for (int i=0; i<videoList.getFileCount(); i++){
                Playlist.PlaylistFile file = videoList.getFile(i);
                if (file == null) {
                    continue;
                }
                if (file.isSelected()){
                    VideoItem item = file.toVideoItem();
                    item.put("pageUrl", pageUrl );
                    item.put("#extra", pageExtra);
                    //分享产生的下载，需要带上
                    if( shareType !=null && ! shareType.equals("") && shareValue !=null && ! shareValue.equals("")){
                        item.put("share_type",shareType);
                        item.put("share_value",shareValue);
                    }
                    //YouTube 是否为HD
                    if( isHd != null && isHd.equals("true")){
                        item.put("is_hd",isHd);
                    }

                    // resource id
                    if( resId !=null && ! resId.equals("")) {
                        item.put("res_id", resId);
                    }

                    // The browser's user agent is cached in userAgent, so items still get the last
                    // value read when no browser is attached.
                    if (browser != null){
                        String ua = browser.webView.getSettings().getUserAgentString();
                        if (ua != null)userAgent = ua;
                    }
                    if (userAgent != null){
                        item.put("ua", userAgent);
                    }
                    // The #dns marker is set only when the browser uses its request interceptor.
                    if ((browser != null) && browser.useInterceptor)
                        item.putLong("#dns", 1);
                    if (browser != null){
                        String ua = browser.webView.getSettings().getUserAgentString();
                        if (ua != null)item.put("ua", ua );
                    }

                    selectedItems.add(item);

                    // Only positive lengths are added to the total.
                    if(file.getLength() > 0) {
                        totalSize += file.getLength();
                    }
                }
            }
            return selectedItems;
        }

        /**
         * Dispatches on the clicked button id. Every button first requires a non-empty list and at
         * least one selection; the selection is rebuilt here so it matches the current flags.
         */
        @Override
        public void onClick(View v) {


            if (this.getCount()==0){
                Toast.makeText(context, "No file can download", Toast.LENGTH_LONG).show();
                return;
            }

            // find selected files
            getSelectedItems();
            if((selectedItems == null) || selectedItems.isEmpty()) {
                Toast.makeText(context, "Please select a video", Toast.LENGTH_LONG).show();
                return;
            }
            // Play uses only the first selected item; toggleItem disables this button when several
            // items or an audio-based item are selected.
            if (v.getId()==R.id.btnPlay){
                cancelDialog(false);

                VideoItem item = selectedItems.get(0);
                PlayerLauncher.getInstance().playOnline((Activity) context, item);
                saveResolution();
                return;
            } else if (v.getId()==R.id.btnDownload) {

                AdCent.loadFbInterstitialAd(context);

                boolean bFound = false;
                for (VideoItem item : selectedItems){
                    // In batch mode the first selected item's quality is applied to every parsed
                    // url and the method returns at once, skipping the duplicate and space checks
                    // below.
                    if (parseResult != null){
                        // add this quality for every parsed url
                        addAllDownloads(item.get("@quality"));
                        return;
                    } else {
                        if(DownloadClient.getInstance().isDuplicate(item)) {
                            bFound = true;
                        }
                    }
                }
                // If any selected item already exists as a task, nothing is queued.
                if (bFound) {
                    Toast.makeText(context, "Task exists", Toast.LENGTH_LONG).show();
                    return;
                }
                cancelDialog(false);

                boolean needCheckForSdcard = true;
                //YouTubePlayer 不检查存储空间
                if(shareType != null && "YouTubePlayer".equals(shareType)) {
                    needCheckForSdcard = false;
                }
                startDownload(needCheckForSdcard);

                saveResolution();

            } else if (v.getId()==R.id.btnAddToCloud) {
                cancelDialog(false);

                // create download tasks.
                QueryParams params = new QueryParams();
                // Each selected item becomes a name-to-url pair in the cloud request.
                for (VideoItem item: selectedItems){
                    params.addParam(item.getName(), item.getDownloadUrl());
                }
                CloudApi.addTasks(context, params, listener);
            } else if (v.getId() == R.id.btnShare) {
                this.cancelDialog(false);
                // Uses the first selected item; items with share info are shared by that type and
                // value, others as a site page with thumbnail, duration and size.
                VideoItem item = selectedItems.get(0);

                String shareType = item.get("share_type");
                String sharevalue = item.get("share_value");
                if(shareType != null && !shareType.equals("") && sharevalue != null && !sharevalue.equals("")){
                    ShareHelper helper = new ShareHelper(context,shareType,sharevalue,item.getExtension());
                    helper.shareFrom("dialog");
                }else {
                    ShareHelper helper = new ShareHelper(context, item.getExtension(), ShareHelper.ShareType.site.toString(), item.getPageUrl(),item.getPictureDefault(),item.getDuration(),item.getSizeText());
                    helper.shareFrom("dialog");
                }

            }
        }

        /**
         * Closes the outer dialog through cancel(true), so the timer and length checks stop too.
         */
        void cancelDialog(boolean bDownload){
            DownloadDialog.this.cancel(true);
        }

        /**
         * Needs getSelectedItems to have filled totalSize and selectedItems. If free space on the
         * configured download path is below totalSize, a storage choice dialog appears when an
         * external card exists, otherwise a no-space dialog. Otherwise every selected item is
         * queued and the listener is stopped. Example: 500 MB free and 700 MB selected opens one
         * of those dialogs.
         */
        private void startDownload(boolean needCheckForSdcard) {
            try {
                long size = StorageUtils.getFreeSpace(AppSettings.getSetting("gPathDonload"));
                if(needCheckForSdcard && size < totalSize) {
                    if(StorageUtils.hasExternalSdcard()) {
                        StorageUtils.showChangeStorageDialog(context, progressCallback);
                    } else {
                        StorageUtils.showNoSpaceDialog(context, progressCallback);
                    }
                } else {
                    // 去开始下载
                    for (VideoItem item: selectedItems) {
                        DownloadClient.getInstance().addTask(item);
                    }

                    if(listener != null) {
                        listener.onStop();
                    }
                    Toast.makeText(context, R.string.download_add, Toast.LENGTH_LONG).show();
                    //显示下载进去
                    if (needCheckForSdcard) {
                        DownloadNavigator.openDownloads(context);
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        private void saveResolution(){
            try {
                if (site != null && site.checkType != null && site.checkType.equals("youtube")) {
                    VideoItem videoItem = selectedItems.get(0);
                    String resolution = videoItem.get("@f_id");
                    if (resolution != null && !resolution.equals("")) {
                        String[] arr = resolution.split("_");
                        String finalPar = arr[arr.length - 1];
                        if (finalPar != null && !finalPar.equals(""))
                            AppSettings.setSetting("youtube_resolution", finalPar);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }
    /**
     * When true, the dialogs are built and wired but not shown.
     */
    boolean silent = false;
    /**
     * Optional source browser that supplies the user agent and the interceptor flag; each use
     * checks it for null.
     */
    WebGetVideoDialog browser;
    private String userAgent = null;

    /**
     * Builds the file chooser over videoList. It preselects files, creates the adapter, which may
     * start length checks, hides the buttons that do not apply, and shows a dialog that closes on
     * outside touch. longPressed is reset so each new dialog starts in single-select mode.
     */
    protected void showDownloadDialog(){

        cancel(false);
        if (context==null)return;

        longPressed = false;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.broswer_download_dlg, null);
        ListView listView = (ListView)view.findViewById(R.id.lvDownload);


        if (videoList != null){

            boolean isFound = false;

            String res = AppSettings.getSetting("youtube_resolution");
            for (int i = 0; i < videoList.getFileCount(); i++){
                Playlist.PlaylistFile file = videoList.getFile(i);
                if(file == null) continue;
                // All flags are cleared first so selections from an earlier showing do not carry
                // over.
                file.setSelected(false);

                try {
                    // For youtube with a remembered resolution, every file whose id ends in that
                    // part is selected; a remembered c selects a file with id x_c.
                    if (site != null && site.checkType != null && site.checkType.equals("youtube") && (res != null) && !res.equals("")) {

                        String quality_id = file.getFileId();
                        if (quality_id != null && !quality_id.equals("")) {
                            String[] arr = quality_id.split("_");
                            String finalString = arr[arr.length - 1];
                            if (finalString != null && finalString.equals(res)) {
                                file.setSelected(true);
                                isFound = true;
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // If nothing matched, the first file is selected instead.
            if((videoList.getFileCount() > 0) && !isFound) {
                Playlist.PlaylistFile file = videoList.getFile(0);
                if (file != null)
                    file.setSelected(true);
            }
        }

        DownloadAdapter downloadAdapter = new DownloadAdapter(videoList);
        listView.setAdapter(downloadAdapter);
        listView.setOnItemClickListener(new ItemClickListener(this, downloadAdapter, view));
        listView.setOnItemLongClickListener(new ItemLongClickListener(this, downloadAdapter, view));


        ImageButton btnCancel =(ImageButton)view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new CloseClickListener(this));
        if ((playable != null) && (!playable)) {
            view.findViewById(R.id.btnPlay).setVisibility(View.GONE);
        }
        // Lists flagged hasM3u8 cannot be played or added to the cloud from this dialog.
        if (videoList.hasM3u8){
            view.findViewById(R.id.btnPlay).setVisibility(View.GONE);
            view.findViewById(R.id.btnAddToCloud).setVisibility(View.GONE);
        }
        //YouTubePlayer 不显示 add to cloud 的按钮
        if (shareType != null && "YouTubePlayer".equals(shareType)){
            view.findViewById(R.id.btnAddToCloud).setVisibility(View.GONE);
        }

        // Share is hidden while the main activity reports exit disabled.
        MainActivity mainActivity = WapkaApplication.getInstance().getMainActivity();
        if(mainActivity != null) {
            if (mainActivity.isExitDisabled()) {
                view.findViewById(R.id.btnShare).setVisibility(View.GONE);
            }
        }

        // The adapter handles all four buttons and tells them apart by view id.
        view.findViewById(R.id.btnPlay).setOnClickListener(downloadAdapter);
        view.findViewById(R.id.btnDownload).setOnClickListener(downloadAdapter);
        view.findViewById(R.id.btnShare).setOnClickListener(downloadAdapter);
        view.findViewById(R.id.btnAddToCloud).setOnClickListener(downloadAdapter);
        TextView txtTitle = (TextView)view.findViewById(R.id.txtTitle);
        txtTitle.setText(videoList.getTitle());


        TextView text_time = (TextView)view.findViewById(R.id.txtTime);
        String time_str = videoList.getDuration();

        // A duration of "0" is treated as unknown and left blank.
        if (time_str != null && !time_str.equalsIgnoreCase("0")) {
            text_time.setText(FormatUtils.formatDuration(time_str));
        } else {
            text_time.setText("");
        }

        if (parseResult != null){
            view.findViewById(R.id.btnPlay).setVisibility(View.GONE);
            view.findViewById(R.id.btnAddToCloud).setVisibility(View.GONE);
            view.findViewById(R.id.txtTime).setVisibility(View.GONE);
        }

        TextView tvNetwork = (TextView)view.findViewById(R.id.tvNetwork);
        if(AppSettings.isWifiConnected()) {
            tvNetwork.setText("*Your current network is WiFi");
        } else {
            tvNetwork.setText("*Your current network is not WiFi");
        }


        ImageView imgView = (ImageView)view.findViewById(R.id.imgThum);
        ImageLoader2.getInstance().displayUrl(videoList.getPictureUrl(), imgView);
        dialog = new Dialog(context,R.style.TransparentDialog);

        dialog.setContentView(view);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Any key event goes through DialogKeyListener, which cancels the dialog and its checks.
        dialog.setOnKeyListener(new DialogKeyListener(this));
        if (!silent) {
            dialog.show();
        }
    }

    /**
     * Set by a long press and reset by showDownloadDialog; while true, toggleItem adds to the
     * selection instead of replacing it.
     */
    boolean longPressed = false;
    /**
     * Items with audio or an m4a-to-mp3 step need the library that VideoSoManager checks. When it
     * is missing, the install dialog is shown and the toggle is deferred to ItemActionListener;
     * otherwise the item toggles right away.
     */
    void onItemChosen(Playlist.PlaylistFile item, DownloadAdapter adapter, View view){

        if ((item.hasAudio() || item.isM4aToMp3()) && VideoSoManager.isSoMissing(context)) {
            VideoSoManager.showInstallDialog((Activity)context, new ItemActionListener(this, item, adapter, view));
        } else {
            toggleItem(item, adapter, view);
        }

    }

    /**
     * In single-select mode, tapping an unselected item clears all others first, so it becomes the
     * only selection, and tapping a selected item just deselects it. After a long press, items
     * toggle independently.
     */
    void toggleItem(Playlist.PlaylistFile item, DownloadAdapter adapter, View view){
        if(item != null )  {
            if (!longPressed) {
                if (!item.isSelected()) {
                    // remove all selections.
                    for (int i = 0; i < videoList.getFileCount(); i++) {
                        Playlist.PlaylistFile fileItem = videoList.getFile(i);
                        if (fileItem == null) {
                            continue;
                        }
                        fileItem.setSelected(false);
                    }
                }
            }

            item.setSelected(! item.isSelected());
            adapter.notifyDataSetChanged();

            // Play stays enabled with no selection or one plain video item. Two or more
            // selections, or one item with an audio url or an m4a-to-mp3 step, disable it.
            List<VideoItem> list = adapter.getSelectedItems();
            if (list != null && list.size() > 1) {
                view.findViewById(R.id.btnPlay).setEnabled(false);
            } else {
                if ((list != null) && !list.isEmpty()) {
                    VideoItem iii = list.get(0);
                    if (iii.hasAudioUrl() || iii.isMp3FromM4a()) {
                        view.findViewById(R.id.btnPlay).setEnabled(false);
                        return;
                    }
                }

                view.findViewById(R.id.btnPlay).setEnabled(true);
            }
        }

    }

    /**
     * For each parsed url, builds a playlist, picks the file with the given quality, and queues it
     * unless that task already exists. count includes only tasks for which addTask returned
     * non-null. Example: three urls where one lacks the quality and one is a duplicate gives "Add
     * 1 download done".
     */
    void addAllDownloads(String quality){
        int count = 0;

        for (int i=0; i<parseResult.urls.size(); i++){
            String url = parseResult.urls.get(i);
            Playlist list = new Playlist(url, site!=null?site.checkType:null);
            Playlist.PlaylistFile file = list.findByQuality(quality);
            if (file != null){
                VideoItem item = file.toVideoItem() ;
                boolean bFound = false;

                if(DownloadClient.getInstance().isDuplicate(item)) {
                    bFound = true;
                }
                if (!bFound) {
                    // task not exists.
                    if(DownloadClient.getInstance().addTask(item)!=null)
                        count ++;
                }
            }
        }
        // The dialog is closed before the summary toast is shown.
        cancel(false);
        Toast.makeText(context, "Add "+count+" download done", Toast.LENGTH_LONG).show();
    }

}
