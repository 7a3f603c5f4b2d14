/*
 * Builds and sends shares of the app link, a video page link or a downloaded file to messaging,
 * social and file-transfer apps, and prepares offline-share folders for finished downloads. A
 * ShareHelper is made with a context and a share-type string. shareFrom or shareFromView then
 * opens a share dialog for app, file and folder types, or first asks the server for a share link
 * for every other type. A tapped target reaches shareToPlatform, which logs analytics and may
 * switch downloadUrl to the pure-download link before dispatchPlatformShare appends a per-target
 * ref tag and starts an intent. The instance holds the dialogs, platform, source, downloadUrl and
 * filePath between these calls, and every listener is handed this same object, so one instance
 * serves a whole share session from dialog to dispatch.
 */
package com.calbelio.vdownloader.favhis;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.download.DownloadClient;
import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.AsyncTaskCompat;
import com.calbelio.vdownloader.utils.CommonUtils;
import com.calbelio.vdownloader.utils.FileNameUtils;
import com.calbelio.vdownloader.utils.ImageOptions;
import com.calbelio.vdownloader.utils.ScreenBrightnessManager;
import com.calbelio.vdownloader.view.ConfirmDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Instance state belongs to one share session: the constructor fixes the type and context, and
 * later calls fill in the source, platform, dialogs and file path that the dispatch step reads.
 */
public class ShareHelper {
    private static String appShareText;
    private static String categoryShareFormat;
    private static String defaultShareText;
    private static String facebookShareUrl;
    private static String onlineShareText;
    private static String twitterShareUrl;
    /**
     * Target chosen by shareToPlatform or shareTask; dispatchPlatformShare switches on it, so it
     * must be set before that runs.
     */
    PlatformType platform;
    /**
     * Where the share was started from; it is sent as the "from" value in every analytics event
     * from shareToPlatform.
     */
    String source;
    /**
     * Full-screen or file dialog; dismissDialogs closes it when its first flag is true and then
     * clears the reference.
     */
    private Dialog shareDialog;
    /**
     * Side window from showShareWindow; dismissDialogs closes it when its second flag is true.
     */
    private Dialog shareWindow;
    /**
     * Link placed in every text share, with a ref tag appended per target. It starts as the
     * regular mobile link; the two- and three-argument constructors recompute it with
     * loadDemandUrl, while the other two keep this start value.
     */
    String downloadUrl = "http://www.share-mobi.example/download?p=Mg";
    /**
     * Compared against ShareType constant names such as "app" or "site", so it must match those
     * spellings exactly; any other string falls through every type check.
     */
    private String shareType;
    /**
     * Sent as skey when fetching a share link, and logged as the "url" analytics field for site
     * shares.
     */
    private String key = null;
    private String duration = null;
    private String size = null;
    private String image = null;
    private String title = null;
    /**
     * File or folder sent to file-based targets. When empty, getSharedFile fills it with the app's
     * own APK path and keeps that value for later calls.
     */
    private String filePath = null;
    private Context context = null;
    private final String netDownloadUrl = "http://www.share-net.example/download?p=Mg";
    private final String mobiDownloadUrl = "http://www.share-mobi.example/download?p=Mg";
    private final String netPureDownloadUrl = "http://www.share-net.example/puredownload?p=Mjg";
    private final String mobiPureDownloadUrl = "http://www.share-mobi.example/puredownload?p=Mjg";

    /**
     * Share target; dispatchPlatformShare picks its branch from this value, with system meaning
     * the generic Android chooser.
     */
    public enum PlatformType {
        system,
        Facebook,
        Twitter,
        WhatsApp,
        SMS,
        Messenger,
        Line,
        Skype,
        Viber,
        Hike,
        WeChat,
        Shareit,
        Bluetooth,
        CopyURL,
        FacebookLike,
        Instagram,
        Xender
    }

    /**
     * Kinds of shared content; only the constant names are used, through toString, to compare with
     * the shareType string.
     */
    public enum ShareType {
        site,
        online,
        app,
        zapya,
        fullmovie,
        music,
        tvshow,
        tvshow2,
        file,
        folder
    }

    /**
     * Writes the HTML page first, whether or not a bitmap exists, then saves the image as
     * fileName_tag.jpg. For example, fileName "Movie" with tag "Clip" gives Movie_Clip.jpg, while
     * a null or empty tag keeps the plain name.
     */
    static void saveBitmapWithTitle(Bitmap bitmap, String pathName, String fileName, String tag) {
        writeInvokeHtml(pathName, fileName);
        if (bitmap != null) {
            if (tag != null && !tag.equals("")) {
                fileName = fileName + "_" + tag;
            }
            saveBitmapAsJpg(bitmap, pathName, fileName);
        }
    }

    /**
     * Overwrites <fileName>.jpg inside pathName with the bitmap at quality 100. Any exception is
     * printed and swallowed, so callers get no sign of a failure.
     */
    static void saveBitmapAsJpg(Bitmap bitmap, String pathName, String fileName) {
        try {
            File imageFile = new File(pathName, fileName + ".jpg");
            FileOutputStream fos = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the asset invoke.html into a file named "Click Me to Play <title>.html" inside
     * sharePath. Every occurrence of the text appid in the template becomes appid=<setting value>;
     * if the setting lookup returns null, string concatenation writes "appid=null". Returns the
     * new file, or null when reading or writing throws.
     */
    static File writeInvokeHtml(String sharePath, String title) {
        File file;
        try {
            InputStream is = WapkaApplication.getInstance().getAssets().open(new File("invoke.html").getPath());
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            // readLine strips line endings, so a newline is added back after each line; the output
            // ends with a newline whenever the template has any lines.
            while (true) {
                String line = br.readLine();
                if (line == null) {
                    break;
                }
                sb.append(line).append('\n');
            }
            String content = sb.toString();
            String str = content.replace("appid", "appid=" + AppSettings.getSetting("appid"));
            file = new File(sharePath, "Click Me to Play " + title + ".html");
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(str.getBytes());
            fos.close();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            file = null;
            return file;
        }
    }

    /**
     * Moves the task's file into its own share folder and saves its thumbnail there.
     */
    public static String moveToShareFolder(VideoTask task) {
        String folderUrl;
        String path = task.filePath;
        // Returns null and moves nothing when the task has no path or its file no longer exists.
        if (path == null || "".equals(path)) {
            return null;
        }
        File f = new File(path);
        if (!f.exists()) {
            return null;
        }
        // The target folder is the prefix plus the file's title. If the file already sits in a
        // folder with that name, it was moved before, so null is returned and nothing changes.
        String title = FileNameUtils.getTitle(f.getName());
        String curFolderName = f.getParentFile().getName();
        String folderName = "ExampleApp_" + title;
        if (folderName == null || curFolderName == null || folderName.equals(curFolderName)) {
            return null;
        }
        // The per-title folder is created inside the file's current parent directory, so it sits
        // beside the other files there.
        File folder = new File(f.getParentFile() + File.separator + folderName);
        if (!folder.exists()) {
            folder.mkdir();
        }
        File newFile = new File(folder + File.separator + f.getName());
        f.renameTo(newFile);
        // filePath is updated without checking renameTo's result.
        task.filePath = newFile.getAbsolutePath();
        // The thumbnail is fetched asynchronously and handed to a listener with the new folder and
        // the title as tag; this method returns the moved file's path before any image arrives.
        loadThumbnailForTask(task, folder.getAbsolutePath(), title);
        folderUrl = newFile.getAbsolutePath();
        return folderUrl;
    }

    /**
     * Initializes the shared ImageLoader with the default configuration on first use, because
     * loadImage needs an inited loader. ShareImageLoadingListener gets the folder, tag and task to
     * use when the image arrives.
     */
    static void loadThumbnailForTask(VideoTask task, String pathName, String tag) {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(WapkaApplication.getInstance()));
        }
        ImageLoader.getInstance().loadImage(task.videoItem.getPictureDefault(), ImageOptions.buildDisplayOptions(), new ShareImageLoadingListener(pathName, tag, task));
    }

    /**
     * Shows a tip card. With a null task it reports a download in progress and offers only an
     * acknowledging button; with a task it reports completion and offers Later plus an
     * offline-share button.
     */
    public static void showShareTipDialog(final Activity context, String movieName, String movieThumb, final VideoTask task) {
        Dialog dialog;
        View shareTipView = LayoutInflater.from(context).inflate(R.layout.share_tip_dialog, null);
        dialog = new Dialog(context, R.style.TransparentDialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(shareTipView);
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The width is 90% of the shorter screen side, so the card fits in either orientation: a
        // 1080x1920 screen gives 972 px.
        lp.width = (int) ((dm.widthPixels > dm.heightPixels ? dm.heightPixels : dm.widthPixels) * 0.9d);
        String text = task == null ? movieName + " is downloading..." : movieName + " is completed.";
        String msg = task == null ? "You can offline share this movie with friends after downloaded!" : "Offline share with friends without data traffic!";
        TextView dtitle = (TextView) dialog.findViewById(R.id.dtitle);
        TextView dmsg = (TextView) dialog.findViewById(R.id.dmsg);
        dtitle.setText(text);
        dmsg.setText(msg);
        ImageView ivImage = (ImageView) dialog.findViewById(R.id.iv_image);
        // Shows the movie thumbnail, with the default movie drawable used by the display options.
        ImageLoader.getInstance().displayImage(movieThumb, ivImage, ImageOptions.buildDisplayOptions(R.drawable.image_default_movie));
        Button btnLeft = (Button) shareTipView.findViewById(R.id.btnLeft);
        btnLeft.setText("Later");
        btnLeft.setOnClickListener(new CloseDialogListener(dialog));
        // 8 is View.GONE and 0 is View.VISIBLE, so Later shows only for a finished task.
        btnLeft.setVisibility(task == null ? 8 : 0);
        Button btnRight = (Button) shareTipView.findViewById(R.id.btnRight);
        btnRight.setText(task == null ? "I got it" : "Offline Share");
        // Both states send the right button through the same listener, which gets the dialog, the
        // task (possibly null) and the activity.
        btnRight.setOnClickListener(new ShareFolderClickListener(dialog, task, context));
        dialog.show();
    }

    static {
        // Share texts and web-share URL prefixes. categoryShareFormat takes one %s, such as
        // "songs" for music shares.
        facebookShareUrl = "https://www.facebook.com/sharer/sharer.php?u=";
        twitterShareUrl = "https://mobile.twitter.com/compose/tweet?status=";
        defaultShareText = "From Most powerful video downloader!";
        appShareText = "Great, ExampleApp! The best video downloader! You can not miss it! Click, click!";
        categoryShareFormat = "The top video downloader, ExampleApp! Highly recommend! Click to get your favorite %s!";
        onlineShareText = "Great, ExampleApp! Many live TVs! Highly recommend! Click to watch your favorite live TVs!";
    }

    /**
     * Picks the pure-download link only when the demand setting is exactly "2"; null or any other
     * value gives the regular link.
     */
    private void loadDemandUrl() {
        String demand = AppSettings.getSetting("demand");
        this.downloadUrl = (demand == null || !demand.equals("2")) ? this.mobiDownloadUrl : this.mobiPureDownloadUrl;
    }

    /**
     * Type-only constructor; it recomputes downloadUrl from the demand setting.
     */
    public ShareHelper(Context context, String shareType) {
        this.shareType = shareType;
        this.context = context;
        loadDemandUrl();
    }

    /**
     * Also fixes the file or folder sent to file-transfer targets, so getSharedFile uses it
     * instead of the APK path.
     */
    public ShareHelper(Context context, String shareType, String filePath) {
        this.shareType = shareType;
        this.context = context;
        this.filePath = filePath;
        loadDemandUrl();
    }

    /**
     * Does not call loadDemandUrl, so downloadUrl stays at its field start value unless something
     * else replaces it.
     */
    public ShareHelper(Context context, String shareType, String skey, String title) {
        this.shareType = shareType;
        this.context = context;
        this.key = skey;
        this.title = title;
    }

    /**
     * The argument order differs from the other constructors: title comes before shareType. The
     * extra fields are sent only for site shares in fetchShareLinkThenShare, and downloadUrl keeps
     * its field start value.
     */
    public ShareHelper(Context context, String title, String shareType, String skey, String image, String duration, String size) {
        this.shareType = shareType;
        this.context = context;
        this.title = title;
        this.key = skey;
        this.image = image;
        this.duration = duration;
        this.size = size;
    }

    /**
     * App, file and folder shares go straight to the full-screen dialog. Every other type starts a
     * server fetch for a share link, with no anchor view.
     */
    public void shareFrom(String from) {
        this.source = from;
        if (this.shareType.equals(ShareType.app.toString()) || this.shareType.equals(ShareType.file.toString()) || this.shareType.equals(ShareType.folder.toString())) {
            showFullscreenShareDialog();
        } else {
            fetchShareLinkThenShare(null);
        }
    }

    /**
     * Same split as shareFrom, but it shows the side window. Any exception while building the
     * window, such as from a context that is not an Activity, is ignored and nothing is shown.
     */
    public void shareFromView(String from, View v) {
        this.source = from;
        if (this.shareType.equals(ShareType.app.toString()) || this.shareType.equals(ShareType.file.toString()) || this.shareType.equals(ShareType.folder.toString())) {
            try {
                showShareWindow(v);
            } catch (Exception e) {
            }
        } else {
            fetchShareLinkThenShare(v);
        }
    }

    /**
     * Each flag selects one dialog. A dialog is closed only if it exists and is showing, and its
     * reference is then cleared so later calls skip it. Exceptions from dismiss are printed, not
     * thrown.
     */
    void dismissDialogs(boolean dropShareDlg, boolean dropWindow) {
        try {
            if (dropShareDlg && this.shareDialog != null && this.shareDialog.isShowing()) {
                this.shareDialog.dismiss();
                this.shareDialog = null;
            }
            if (dropWindow && this.shareWindow != null && this.shareWindow.isShowing()) {
                this.shareWindow.dismiss();
                this.shareWindow = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a new full-screen dialog on every call and replaces any earlier reference held in
     * shareDialog.
     */
    final void showFullscreenShareDialog() {
        this.shareDialog = new Dialog(this.context, R.style.Dialog_Fullscreen);
        this.shareDialog.setContentView(R.layout.share_new_dialog);
        ((ImageButton) this.shareDialog.findViewById(R.id.btnBack)).setOnClickListener(new ShareConfirmClickListener(this));
        CheckBox shareCheck = (CheckBox) this.shareDialog.findViewById(R.id.shareCheck);
        View layShareCheck = this.shareDialog.findViewById(R.id.layShareCheck);
        String demand = AppSettings.getSetting("demand");
        // The opt-in checkbox row appears only for app shares when demand is "1". This is also the
        // only case in which shareToPlatform lets pureDownload switch the link.
        if (this.shareType.equals(ShareType.app.toString()) && demand != null && demand.equals("1")) {
            layShareCheck.setVisibility(0);
        } else {
            layShareCheck.setVisibility(8);
        }
        // For file shares, the link targets and their divider lines are hidden, leaving the
        // file-transfer, generic and like targets visible.
        if (this.shareType.equals(ShareType.file.toString())) {
            this.shareDialog.findViewById(R.id.shareFacebook).setVisibility(8);
            this.shareDialog.findViewById(R.id.shareFacebookLine).setVisibility(8);
            this.shareDialog.findViewById(R.id.shareTwitter).setVisibility(8);
            this.shareDialog.findViewById(R.id.shareTwitterLine).setVisibility(8);
            this.shareDialog.findViewById(R.id.shareWhatsapp).setVisibility(8);
            this.shareDialog.findViewById(R.id.shareWhatsappLine).setVisibility(8);
            this.shareDialog.findViewById(R.id.shareSMS).setVisibility(8);
            this.shareDialog.findViewById(R.id.shareSMSLine).setVisibility(8);
            this.shareDialog.findViewById(R.id.shareCopyURL).setVisibility(8);
            this.shareDialog.findViewById(R.id.shareCopyURLLine).setVisibility(8);
        }
        // Every target listener gets this helper and the shared checkbox, so the checkbox state
        // can be read at tap time.
        this.shareDialog.findViewById(R.id.tvShareCheck).setOnClickListener(new CheckBoxToggleListener(this, shareCheck));
        this.shareDialog.findViewById(R.id.shareWhatsapp).setOnClickListener(new WhatsAppShareListener(this, shareCheck));
        this.shareDialog.findViewById(R.id.shareFacebook).setOnClickListener(new FacebookShareListener(this, shareCheck));
        this.shareDialog.findViewById(R.id.shareSMS).setOnClickListener(new SmsCheckListener(this, shareCheck));
        this.shareDialog.findViewById(R.id.shareTwitter).setOnClickListener(new TwitterCheckListener(this, shareCheck));
        this.shareDialog.findViewById(R.id.shareMore).setOnClickListener(new SystemCheckListener(this, shareCheck));
        this.shareDialog.findViewById(R.id.shareShareit).setOnClickListener(new ShareitCheckListener(this, shareCheck));
        this.shareDialog.findViewById(R.id.shareXender).setOnClickListener(new XenderCheckListener(this, shareCheck));
        this.shareDialog.findViewById(R.id.shareBluetooth).setOnClickListener(new ShareBluetoothCheckListener(this, shareCheck));
        this.shareDialog.findViewById(R.id.shareCopyURL).setOnClickListener(new ShareCopyUrlCheckListener(this, shareCheck));
        this.shareDialog.findViewById(R.id.shareFacebookLike).setOnClickListener(new ShareFacebookLikeCheckListener(this, shareCheck));
        this.shareDialog.setCancelable(true);
        // Applies the app's brightness setting to the dialog before it is shown.
        ScreenBrightnessManager.getInstance().applyBrightness(this.shareDialog);
        this.shareDialog.show();
    }

    /**
     * Bottom sheet offering only the three file-transfer targets; like shareFrom, it records the
     * source for analytics.
     */
    public void showFileShareDialog(String from) {
        this.source = from;
        this.shareDialog = new Dialog(this.context, R.style.TransparentDialog);
        this.shareDialog.setContentView(R.layout.share_file_dialog);
        ((ImageButton) this.shareDialog.findViewById(R.id.shareClose)).setOnClickListener(new ShareConfirmClickListener2(this));
        this.shareDialog.findViewById(R.id.shareShareit).setOnClickListener(new ShareitClickListener(this));
        this.shareDialog.findViewById(R.id.shareXender).setOnClickListener(new XenderClickListener(this));
        this.shareDialog.findViewById(R.id.shareBluetooth).setOnClickListener(new BluetoothClickListener(this));
        this.shareDialog.setCancelable(true);
        Window dialogWindow = this.shareDialog.getWindow();
        // Optional width override from settings: "720" sets a 720 px width. A non-numeric value
        // throws inside the try, and the layout width is left unchanged.
        String w = AppSettings.getSetting("w");
        if (w != null && !w.equals("")) {
            try {
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = Integer.valueOf(w).intValue();
                dialogWindow.setAttributes(lp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        dialogWindow.setWindowAnimations(R.style.dialog_anim_style);
        // 80 is Gravity.BOTTOM, which anchors the sheet to the bottom of the screen.
        dialogWindow.setGravity(80);
        this.shareDialog.show();
    }

    /**
     * Placement comes from gravity and screen width, not from the passed view: the window is
     * pinned to the right edge at one third of the screen width.
     */
    void showShareWindow(View v) {
        View windowView = LayoutInflater.from(this.context).inflate(R.layout.share_new_window, null);
        this.shareWindow = new Dialog(this.context, R.style.DialogPlayerStyle);
        this.shareWindow.setCancelable(true);
        this.shareWindow.setCanceledOnTouchOutside(true);
        this.shareWindow.setContentView(windowView);
        windowView.findViewById(R.id.shareWhatsapp).setOnClickListener(new WhatsAppClickListener(this));
        windowView.findViewById(R.id.shareFacebook).setOnClickListener(new FacebookClickListener(this));
        windowView.findViewById(R.id.shareSMS).setOnClickListener(new SmsShareListener(this));
        windowView.findViewById(R.id.shareTwitter).setOnClickListener(new TwitterShareListener(this));
        windowView.findViewById(R.id.shareMore).setOnClickListener(new SystemShareListener(this));
        windowView.findViewById(R.id.shareShareit).setOnClickListener(new ShareitShareListener(this));
        windowView.findViewById(R.id.shareXender).setOnClickListener(new XenderShareListener(this));
        windowView.findViewById(R.id.shareBluetooth).setOnClickListener(new BluetoothShareListener(this));
        windowView.findViewById(R.id.shareCopyURL).setOnClickListener(new CopyUrlListener(this));
        Window window = this.shareWindow.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int i = metrics.widthPixels;
        int j = i / 3;
        lp.width = j;
        // Narrow screens get a fixed 180 px. A 320 px screen would otherwise give 106 px; a 1080
        // px screen gives 360 px.
        if (metrics.widthPixels <= 320) {
            lp.width = 180;
        }
        // 5 is Gravity.RIGHT.
        window.setGravity(5);
        this.shareWindow.show();
    }

    /**
     * Logs analytics, then for app shares may swap downloadUrl to the pure-download link, but only
     * when demand is "1" and the caller passes pureDownload true. The swap stays on this instance,
     * so later shares from it reuse the pure link.
     */
    void shareToPlatform(PlatformType platform, boolean pureDownload) {
        this.platform = platform;
        if (this.shareType.equals(ShareType.site.toString())) {
            // Site shares add the key under "url"; other types are logged without it.
            AnalyticsManager.getInstance().track("share", "type", this.shareType, "Platform", platform.toString(), "from", this.source, "url", this.key);
        } else {
            AnalyticsManager.getInstance().track("share", "type", this.shareType, "Platform", platform.toString(), "from", this.source);
        }
        if (this.shareType.equals(ShareType.app.toString())) {
            String demand = AppSettings.getSetting("demand");
            if (demand != null && demand.equals("1") && pureDownload) {
                this.downloadUrl = this.mobiPureDownloadUrl;
            }
        }
        dispatchPlatformShare();
    }

    /**
     * Shows a cancelable spinner, then asks the share_link endpoint for this type and key.
     * ShareUrlResponseHandler receives this helper, the progress dialog and the optional anchor
     * view v, which is everything the response path has to continue with.
     */
    private void fetchShareLinkThenShare(View v) {
        ProgressDialog progressDialog = new ProgressDialog(this.context);
        progressDialog.setProgressStyle(0);
        progressDialog.setMessage("Getting share info, Please wait...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.show();
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setup("share_link", 0, new ShareUrlResponseHandler(this, progressDialog, v));
        apiRequest.params.addParam("type", this.shareType);
        apiRequest.params.addParam("skey", this.key);
        // Only site shares carry title, duration, size and image, and only the seven-argument
        // constructor sets those fields.
        if (ShareType.site.toString().equals(this.shareType)) {
            apiRequest.params.addParam("title", this.title);
            apiRequest.params.addParam("duration", this.duration);
            apiRequest.params.addParam("size", this.size);
            apiRequest.params.addParam("image", this.image);
        }
        apiRequest.execute2();
    }

    /**
     * Each link target appends its own ref tag to downloadUrl. For example, Twitter gets "&ref=tw"
     * and copying the link gets "&ref=cu".
     */
    private void dispatchPlatformShare() {
        switch (this.platform) {
            case system:
                dismissDialogs(false, true);
                shareGenericText(this.context);
                break;
            // The text goes to the app only if it is installed. On success only the side window is
            // closed and the full-screen dialog stays open, while the other installed-app targets
            // close both.
            case WhatsApp:
                String url3 = this.downloadUrl + "&ref=wa";
                if (shareToApp(this.context, url3, "com.whatsapp")) {
                    dismissDialogs(false, true);
                    AnalyticsManager.getInstance().track("share_whatsapp", "type", "success");
                    break;
                } else {
                    AnalyticsManager.getInstance().track("share_whatsapp", "type", "fail");
                    break;
                }
            case Facebook:
                dismissDialogs(false, true);
                String url2 = this.downloadUrl + "&ref=fb";
                // App links sent to Facebook also get "&time=<current millis>", so each share
                // produces a different URL.
                if (this.shareType.equals(ShareType.app.toString())) {
                    long t = new Date().getTime();
                    url2 = url2 + "&time=" + t;
                }
                shareToFacebook(this.context, url2);
                break;
            case SMS:
                dismissDialogs(false, true);
                String url = this.downloadUrl + "&ref=ms";
                // A trailing space is added here and shareBySms adds another before the text, so
                // the body reads: link, two spaces, then text.
                shareBySms(this.context, url + " ");
                break;
            case Twitter:
                dismissDialogs(false, true);
                String url4 = this.downloadUrl + "&ref=tw";
                shareToTwitter(this.context, url4);
                break;
            case Messenger:
                String url5 = this.downloadUrl + "&ref=mg";
                if (shareToApp(this.context, url5, "com.facebook.orca")) {
                    dismissDialogs(true, true);
                    AnalyticsManager.getInstance().track("share_messenger", "type", "success");
                    break;
                } else {
                    AnalyticsManager.getInstance().track("share_messenger", "type", "fail");
                    break;
                }
            case Line:
                String url6 = this.downloadUrl + "&ref=li";
                if (shareToApp(this.context, url6, "jp.naver.line.android")) {
                    dismissDialogs(true, true);
                    AnalyticsManager.getInstance().track("share_line", "type", "success");
                    break;
                } else {
                    AnalyticsManager.getInstance().track("share_line", "type", "fail");
                    break;
                }
            case Skype:
                String url7 = this.downloadUrl + "&ref=sk";
                if (shareToApp(this.context, url7, "com.skype.raider")) {
                    dismissDialogs(true, true);
                    AnalyticsManager.getInstance().track("share_skype", "type", "success");
                    break;
                } else {
                    AnalyticsManager.getInstance().track("share_skype", "type", "fail");
                    break;
                }
            case Viber:
                String url8 = this.downloadUrl + "&ref=vb";
                if (shareToApp(this.context, url8, "com.viber.voip")) {
                    dismissDialogs(true, true);
                    AnalyticsManager.getInstance().track("share_viber", "type", "success");
                    break;
                } else {
                    AnalyticsManager.getInstance().track("share_viber", "type", "fail");
                    break;
                }
            case Hike:
                String url9 = this.downloadUrl + "&ref=hk";
                if (shareToApp(this.context, url9, "com.bsb.hike")) {
                    dismissDialogs(true, true);
                    AnalyticsManager.getInstance().track("share_hike", "type", "success");
                    break;
                } else {
                    AnalyticsManager.getInstance().track("share_hike", "type", "fail");
                    break;
                }
            case WeChat:
                String url10 = this.downloadUrl + "&ref=we";
                if (shareToApp(this.context, url10, "com.tencent.mm")) {
                    dismissDialogs(true, true);
                    AnalyticsManager.getInstance().track("share_wechat", "type", "success");
                    break;
                } else {
                    AnalyticsManager.getInstance().track("share_wechat", "type", "fail");
                    break;
                }
            // File-transfer targets send the file when one exists (the given path or the app's
            // APK), closing both dialogs first; otherwise they fall back to sending the link as
            // text to the same package.
            case Shareit:
                File toShare3 = getSharedFile();
                if (toShare3 != null && toShare3.exists()) {
                    dismissDialogs(true, true);
                    if (shareFileToApp(this.context, toShare3, "com.lenovo.anyshare.gps", "referrer=utm_source%3DEXAMPLEAPP")) {
                        AnalyticsManager.getInstance().track("share_shareit", "type", "fsuccess");
                        break;
                    } else {
                        AnalyticsManager.getInstance().track("share_shareit", "type", "ffail");
                        break;
                    }
                } else {
                    String url11 = this.downloadUrl + "&ref=si";
                    if (shareToApp(this.context, url11, "com.lenovo.anyshare.gps")) {
                        dismissDialogs(true, true);
                        AnalyticsManager.getInstance().track("share_shareit", "type", "success");
                        break;
                    } else {
                        AnalyticsManager.getInstance().track("share_shareit", "type", "fail");
                        break;
                    }
                }
            case Xender:
                File toShare2 = getSharedFile();
                if (toShare2 != null && toShare2.exists()) {
                    dismissDialogs(true, true);
                    if (shareFileToApp(this.context, toShare2, "cn.xender", null)) {
                        AnalyticsManager.getInstance().track("share_xender", "type", "fsuccess");
                        break;
                    } else {
                        AnalyticsManager.getInstance().track("share_xender", "type", "ffail");
                        break;
                    }
                } else {
                    String url12 = this.downloadUrl + "&ref=xd";
                    if (shareToApp(this.context, url12, "cn.xender")) {
                        dismissDialogs(true, true);
                        AnalyticsManager.getInstance().track("share_xender", "type", "success");
                        break;
                    } else {
                        AnalyticsManager.getInstance().track("share_xender", "type", "fail");
                        break;
                    }
                }
            // Bluetooth has no link fallback: without a file nothing happens and no event is
            // logged.
            case Bluetooth:
                File toShare = getSharedFile();
                if (toShare != null && toShare.exists()) {
                    if (shareFilesViaBluetooth(this.context, toShare)) {
                        dismissDialogs(true, true);
                        AnalyticsManager.getInstance().track("share_bluetooth", "type", "fsuccess");
                        break;
                    } else {
                        AnalyticsManager.getInstance().track("share_bluetooth", "type", "ffail");
                        break;
                    }
                }
                break;
            case CopyURL:
                // Copies the link to the text clipboard and shows a long toast; a failure only
                // prints the stack trace.
                try {
                    String url13 = this.downloadUrl + "&ref=cu";
                    ((ClipboardManager) this.context.getSystemService("clipboard")).setText(url13);
                    Toast.makeText(this.context, "URL Copied", 1).show();
                    break;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    break;
                }
            case FacebookLike:
                openFacebookPage(this.context);
                break;
        }
    }

    /**
     * With the Facebook app installed, the link goes through a chooser limited to that app, and
     * "app" is logged even if starting it threw. Otherwise the web sharer opens in
     * ShareWebviewActivity with the encoded link.
     */
    private void shareToFacebook(Context context, String url) {
        if (CommonUtils.isAppInstalled(context, "com.facebook.katana")) {
            try {
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.setPackage("com.facebook.katana");
                intent.putExtra("android.intent.extra.TEXT", url);
                context.startActivity(Intent.createChooser(intent, "Share to Facebook"));
            } catch (Exception ex) {
                Toast.makeText(context, "Share fail", 0).show();
                ex.printStackTrace();
            }
            AnalyticsManager.getInstance().track("share_facebook", "type", "app");
            return;
        }
        // The link is URL-encoded once because it becomes the u= query value of the sharer URL.
        String encodedFacebookUrl = facebookShareUrl + URLEncoder.encode(url);
        Intent intent2 = new Intent(context, ShareWebviewActivity.class);
        intent2.putExtra("url", encodedFacebookUrl);
        context.startActivity(intent2);
        AnalyticsManager.getInstance().track("share_facebook", "type", "webview");
    }

    /**
     * Picks a lead text by type. Types with no branch here (tvshow2, zapya, file, folder) get an
     * empty lead, so the tweet text starts with a space.
     */
    private void shareToTwitter(Context context, String url) {
        String shareText = "";
        if (this.shareType.equals(ShareType.app.toString())) {
            shareText = appShareText;
        } else if (this.shareType.equals(ShareType.fullmovie.toString())) {
            // For example, fullmovie gives the format sentence ending "your favorite movies!".
            shareText = String.format(categoryShareFormat, "movies");
        } else if (this.shareType.equals(ShareType.music.toString())) {
            shareText = String.format(categoryShareFormat, "songs");
        } else if (this.shareType.equals(ShareType.tvshow.toString())) {
            shareText = String.format(categoryShareFormat, "TV shows");
        } else if (this.shareType.equals(ShareType.site.toString())) {
            shareText = String.format(categoryShareFormat, "videos");
        } else if (this.shareType.equals(ShareType.online.toString())) {
            shareText = onlineShareText;
        }
        if (CommonUtils.isAppInstalled(context, "com.twitter.android")) {
            try {
                String text = shareText + " " + url + " from Example Video Tool";
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.setPackage("com.twitter.android");
                intent.putExtra("android.intent.extra.TEXT", text);
                context.startActivity(Intent.createChooser(intent, "Share to Twitter"));
            } catch (Exception ex) {
                Toast.makeText(context, "Share fail", 0).show();
                ex.printStackTrace();
            }
            AnalyticsManager.getInstance().track("share_twitter", "type", "app");
            return;
        }
        // On the web path only the link is URL-encoded; the lead text and the suffix are appended
        // raw to the status= value.
        String shareText2 = shareText + " " + URLEncoder.encode(url) + " from Example Video Tool";
        String twitterUrl = twitterShareUrl + shareText2;
        Intent intent2 = new Intent(context, ShareWebviewActivity.class);
        intent2.putExtra("url", twitterUrl);
        context.startActivity(intent2);
        AnalyticsManager.getInstance().track("share_twitter", "type", "webview");
    }

    /**
     * Opens an SMS composer with no recipient, and a body of the link followed by the title and
     * the default text.
     */
    private void shareBySms(Context context, String url) {
        try {
            String content = defaultShareText;
            // A non-empty title goes before the default text with " | " between them, as in "Movie
            // | " followed by defaultShareText.
            if (this.title != null && !this.title.equals("")) {
                content = this.title + " | " + defaultShareText;
            }
            Uri smsToUri = Uri.parse("smsto:");
            Intent intent = new Intent("android.intent.action.SENDTO", smsToUri);
            intent.putExtra("sms_body", url + " " + content);
            context.startActivity(intent);
        } catch (Exception ex) {
            Toast.makeText(context, "Share fail", 0).show();
            ex.printStackTrace();
        }
    }

    /**
     * Returns true whenever the package is installed, even if starting the chooser threw; it
     * returns false only when the package is missing, after a toast. Callers use the result to
     * decide whether to close dialogs and log success.
     */
    private boolean shareToApp(Context context, String url, String pkgName) {
        boolean ok = false;
        String content = defaultShareText;
        if (this.title != null && !this.title.equals("")) {
            content = this.title + " | " + defaultShareText;
        }
        if (CommonUtils.isAppInstalled(context, pkgName)) {
            try {
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.setPackage(pkgName);
                intent.putExtra("android.intent.extra.TEXT", url + " " + content);
                context.startActivity(Intent.createChooser(intent, "Share"));
            } catch (Exception ex) {
                Toast.makeText(context, "Share fail", 0).show();
                ex.printStackTrace();
            }
            ok = true;
        } else {
            Toast.makeText(context, "Sorry, you have not installed this App", 0).show();
        }
        return ok;
    }

    /**
     * Sends the file as a stream to one package with a wildcard MIME type. As with shareToApp, the
     * result is true for any installed package; a missing package opens an install prompt instead
     * of a toast.
     */
    private boolean shareFileToApp(Context context, File file, String pkgName, String tag) {
        boolean ok = false;
        if (CommonUtils.isAppInstalled(context, pkgName)) {
            try {
                Intent intent = new Intent("android.intent.action.SEND");
                intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(file));
                intent.setType("*/*");
                intent.setPackage(pkgName);
                context.startActivity(Intent.createChooser(intent, "Share File"));
            } catch (Exception ex) {
                Toast.makeText(context, "Share fail", 0).show();
                ex.printStackTrace();
            }
            ok = true;
        } else {
            showAppNotInstalledDialog(pkgName);
        }
        return ok;
    }

    /**
     * Maps the two file-transfer package ids to display names and shows any other package as
     * "App". The OK button hands the package id to ShareAppInstallListener.
     */
    private void showAppNotInstalledDialog(String pkgName) {
        String appName = "App";
        if ("com.lenovo.anyshare.gps".equals(pkgName)) {
            appName = "SHAREit";
        } else if ("cn.xender".equals(pkgName)) {
            appName = "Xender";
        }
        ConfirmDialog dlg = new ConfirmDialog((Activity) this.context, appName + " is not installed. Please install it first!");
        dlg.setCancelButton("Cancel", new DismissDialogListener(this, dlg));
        dlg.setOkButton("Free download", new ShareAppInstallListener(this, dlg, pkgName));
        dlg.show();
    }

    /**
     * A null result from createTask is taken to mean the task already exists. The failure toast
     * uses the application context; the success toast uses this helper's context.
     */
    void addDownloadTask(String fileName, String saveUrl, String saveToPath) {
        if (DownloadClient.getInstance().createTask(saveUrl, fileName, saveToPath, "share", "", null) == null) {
            Toast.makeText(WapkaApplication.getInstance(), "Task exist", 0).show();
        } else {
            Toast.makeText(this.context, R.string.download_add, 0).show();
        }
    }

    /**
     * A single file is sent on its own; for a folder, only its direct child files are sent, not
     * subfolders. If listFiles returns null or starting fails, the exception is caught, a toast
     * shows and false is returned.
     */
    private boolean shareFilesViaBluetooth(Context context, File toShare) {
        boolean ok = true;
        try {
            ArrayList<Uri> uris = new ArrayList<>();
            if (toShare.isFile()) {
                uris.add(Uri.fromFile(toShare));
            } else {
                for (File file : toShare.listFiles()) {
                    if (file.isFile()) {
                        uris.add(Uri.fromFile(file));
                    }
                }
            }
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND_MULTIPLE");
            intent.setType("*/*");
            intent.setPackage("com.android.bluetooth");
            // If nothing in the first Bluetooth package resolves the intent, the second package is
            // set and used as is.
            List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent, 32);
            if (activities == null || activities.size() < 1) {
                intent.setPackage("com.mediatek.bluetooth");
            }
            intent.putExtra("android.intent.extra.STREAM", uris);
            context.startActivity(Intent.createChooser(intent, "Share File"));
        } catch (Exception ex) {
            ok = false;
            Toast.makeText(context, "Share fail", 0).show();
            ex.printStackTrace();
        }
        return ok;
    }

    /**
     * Falls back to the app's own APK path and stores it in filePath, so later calls reuse it.
     * Returns null for an empty path or a file that does not exist.
     */
    private File getSharedFile() {
        if (this.filePath == null || this.filePath.equals("")) {
            this.filePath = getApkSourcePath(this.context, this.context.getPackageName());
        }
        if (this.filePath != null && !"".equals(this.filePath)) {
            File file = new File(this.filePath);
            if (file.exists()) {
                return file;
            }
            return null;
        }
        return null;
    }

    /**
     * File and folder types send the file itself when it exists. Otherwise, and for every other
     * type, a text share of downloadUrl plus the type's lead text goes to the generic chooser.
     */
    private void shareGenericText(Context context) {
        try {
            if (this.shareType.equals(ShareType.file.toString()) || this.shareType.equals(ShareType.folder.toString())) {
                File toShare = getSharedFile();
                if (toShare != null && toShare.exists()) {
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(toShare));
                    intent.setType("*/*");
                    context.startActivity(Intent.createChooser(intent, "Share File"));
                    return;
                }
            }
            String shareText = "";
            if (this.shareType.equals(ShareType.app.toString())) {
                shareText = appShareText;
            } else if (this.shareType.equals(ShareType.fullmovie.toString())) {
                shareText = String.format(categoryShareFormat, "movies");
            } else if (this.shareType.equals(ShareType.music.toString())) {
                shareText = String.format(categoryShareFormat, "songs");
            } else if (this.shareType.equals(ShareType.tvshow.toString())) {
                shareText = String.format(categoryShareFormat, "TV shows");
            } else if (this.shareType.equals(ShareType.site.toString())) {
                shareText = String.format(categoryShareFormat, "videos");
            } else if (this.shareType.equals(ShareType.online.toString())) {
                shareText = onlineShareText;
            }
            // With title "Song" and type music, the shared text is downloadUrl, a space, "Song |
            // ", and then the category sentence for songs.
            String content = shareText;
            if (this.title != null && !this.title.equals("")) {
                content = this.title + " | " + shareText;
            }
            Intent intent2 = new Intent("android.intent.action.SEND");
            intent2.setType("text/plain");
            intent2.putExtra("android.intent.extra.TEXT", this.downloadUrl + " " + content);
            context.startActivity(Intent.createChooser(intent2, "Choose to share"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Analytics is recorded only when the browser intent started without throwing. With no app to
     * open the page, the like page opens in the app's own web view instead.
     */
    public static void openFacebookPage(Context context) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.facebook.com/ExampleVideoTool"));
            context.startActivity(intent);
            AnalyticsManager.getInstance().track("menu_like", "type", "browser");
        } catch (Exception e) {
            e.printStackTrace();
            context.startActivity(new Intent(context, LikeWebviewActivity.class));
        }
    }

    /**
     * Returns the installed APK path for the package, or null when the lookup throws, such as for
     * a package that is not installed.
     */
    public static String getApkSourcePath(Context context, String pkgName) {
        String sourceDir = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
            if (packageInfo != null) {
                sourceDir = packageInfo.applicationInfo.sourceDir;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sourceDir;
    }

    /**
     * With the Facebook app installed, the image and text go to it through shareImageToApp, which
     * logs its own result. Otherwise the web sharer gets only the encoded link, and extra and file
     * are not used.
     */
    public static void shareMemeToFacebook(Context context, String url, String extra, File file, String from) {
        if (CommonUtils.isAppInstalled(context, "com.facebook.katana")) {
            shareImageToApp(context, "com.facebook.katana", url, extra, file, PlatformType.Facebook, from);
            return;
        }
        String encodedFacebookUrl = facebookShareUrl + URLEncoder.encode(url);
        Intent intent2 = new Intent(context, ShareWebviewActivity.class);
        intent2.putExtra("url", encodedFacebookUrl);
        context.startActivity(intent2);
        AnalyticsManager.getInstance().track("meme_share", "type", "webview", "platform", PlatformType.Facebook.toString(), "result", "succ", "from", from);
    }

    /**
     * The app path appends the suffix and lets shareImageToApp put extra in front. The web path
     * URL-encodes only the link, puts extra in front raw, and appends the result to the tweet
     * status prefix.
     */
    public static void shareMemeToTwitter(Context context, String url, String extra, File file, String from) {
        if (CommonUtils.isAppInstalled(context, "com.twitter.android")) {
            String content = url + " from Example Video Tool";
            shareImageToApp(context, "com.twitter.android", content, extra, file, PlatformType.Twitter, from);
            return;
        }
        String shareText = URLEncoder.encode(url) + " from Example Video Tool";
        String encodedTwitterUrl = shareText;
        if (extra != null && !extra.equals("")) {
            encodedTwitterUrl = extra + " " + encodedTwitterUrl;
        }
        String twitterUrl = twitterShareUrl + encodedTwitterUrl;
        Intent intent2 = new Intent(context, ShareWebviewActivity.class);
        intent2.putExtra("url", twitterUrl);
        context.startActivity(intent2);
        AnalyticsManager.getInstance().track("meme_share", "type", "webview", "platform", PlatformType.Twitter.toString(), "result", "succ", "from", from);
    }

    /**
     * Logs "succ" after the chooser starts, "error" when starting throws, and "fail" when the
     * package is missing. A non-empty extra leads the text, followed by a space.
     */
    public static void shareImageToApp(Context context, String pkgName, String text, String extra, File file, PlatformType platform, String from) {
        if (CommonUtils.isAppInstalled(context, pkgName)) {
            try {
                String content = text;
                if (extra != null && !extra.equals("")) {
                    content = extra + " " + content;
                }
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setPackage(pkgName);
                intent.setType("image/*");
                intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(file));
                intent.putExtra("android.intent.extra.TEXT", content);
                context.startActivity(Intent.createChooser(intent, "Share"));
                AnalyticsManager.getInstance().track("meme_share", "type", "app", "platform", platform.toString(), "result", "succ", "from", from);
            } catch (Exception ex) {
                Toast.makeText(context, "Share fail", 0).show();
                ex.printStackTrace();
                AnalyticsManager.getInstance().track("meme_share", "type", "app", "platform", platform.toString(), "result", "error", "from", from);
            }
        } else {
            Toast.makeText(context, "Sorry, you have not installed this App", 0).show();
            AnalyticsManager.getInstance().track("meme_share", "type", "app", "platform", platform.toString(), "result", "fail", "from", from);
        }
    }

    /**
     * Works in two steps over a task's life. A file not yet in its title folder is moved and
     * nothing is shared. Once it is there, the folder becomes filePath and is shared to the given
     * platform, or the file sheet opens when the platform is null. An empty path or a missing file
     * does nothing.
     */
    public void shareTask(VideoTask task, String from, PlatformType type) {
        this.source = from;
        this.platform = type;
        String path = task.filePath;
        if (path == null || "".equals(path)) {
            return;
        }
        File f = new File(path);
        if (f.exists()) {
            String title = FileNameUtils.getTitle(f.getName());
            String curFolderName = f.getParentFile().getName();
            String folderName = "ExampleApp_" + title;
            // The first share of a task moves its file into its own "ExampleApp_<title>" folder,
            // saves the task, saves the thumbnail, and returns without sharing.
            if (folderName != null && curFolderName != null && !folderName.equals(curFolderName)) {
                File folder = new File(f.getParentFile() + File.separator + folderName);
                if (!folder.exists()) {
                    folder.mkdir();
                }
                File newFile = new File(folder + File.separator + f.getName());
                f.renameTo(newFile);
                task.filePath = newFile.getAbsolutePath();
                // Saved after filePath has been updated to the moved file.
                DownloadClient.getInstance().saveTask(task);
                // filePath now points at the folder, so a later dispatch from this instance sends
                // the folder.
                this.filePath = folder.getAbsolutePath();
                loadThumbnailForTaskInstance(task, folder.getAbsolutePath(), title);
                return;
            }
            // The parent folder, not the single file, is what gets shared.
            this.filePath = f.getParentFile().getAbsolutePath();
            if (this.platform != null) {
                shareToPlatform(this.platform, false);
            } else {
                showFileShareDialog(this.source);
            }
        }
    }

    /**
     * Like loadThumbnailForTask but without the init check, so ImageLoader must already be inited.
     * The listener receives this helper, whose saveBitmapInBackground is the instance hook for
     * saving.
     */
    private void loadThumbnailForTaskInstance(VideoTask task, String pathName, String tag) {
        ImageLoader.getInstance().loadImage(task.videoItem.getPictureDefault(), ImageOptions.buildDisplayOptions(), new ShareBitmapLoadingListener(this, pathName, tag, task));
    }

    /**
     * Hands the bitmap and names to ShareImageTask and starts it in parallel through
     * AsyncTaskCompat with an empty argument array.
     */
    final void saveBitmapInBackground(Bitmap bitmap, String pathName, String fileName, String tag) {
        AsyncTaskCompat.executeParallel(new ShareImageTask(this, pathName, fileName, bitmap, tag), new String[0]);
    }
}
