/*
 * Decides what to do with the intent that launched the activity. handleLaunchIntent first lets
 * handleInstallShare, on the first launch, report install sources and try to open a file named in
 * the APK's channel data. Otherwise it dispatches on the target component's class name to music
 * playback, video playback, an HTML file invoke or a custom invoke, and falls back to treating the
 * intent's data or shared text as a url. Media urls get a dialog offering to open or download
 * them; other valid urls go to the UrlTaskCallback, which the dialog's open button also uses.
 */
package com.calbelio.vdownloader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.calbelio.vdownloader.newplayer.activity.NewPlayerActivity;
import com.calbelio.vdownloader.player.TorrentOpener;
import com.calbelio.vdownloader.player.music.MusicPlayerManager;
import com.calbelio.vdownloader.player.music.PlaybackTrack;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.ApkChannelReader;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.CommonUtils;
import com.calbelio.vdownloader.utils.ExitDialog;
import com.calbelio.vdownloader.utils.FileNameUtils;
import com.calbelio.vdownloader.utils.Prefs;
import com.calbelio.vdownloader.utils.UrlUtils;

import java.io.File;
import java.net.URLDecoder;
import java.util.Date;

public class ExternalIntentHandler {
    /**
     * Receives urls to be opened in the app; handleSharedUrl checks it for null before use.
     */
    UrlTaskCallback callback;
    Context context;
    private Intent intent;

    interface UrlTaskCallback {
        void openUrl(String url, String from, boolean stayInPage, String tab, String title, boolean addToQueue);
    }

    public ExternalIntentHandler(Context context, Intent intent, UrlTaskCallback callback) {
        this.context = context;
        this.intent = intent;
        this.callback = callback;
    }

    public void handleLaunchIntent() {
        // A successful install-share playback ends handling, so the rest of the intent is ignored
        // on that launch.
        if (intent != null && !handleInstallShare()) {
            // Routing is by suffix of the resolved class name: MusicPlayerActivity to music,
            // NewPlayerActivity to video, HTML and INVOKE to Click Me file lookups, anything else
            // to url handling.
            String intentClass = intent.getComponent().getClassName();
            if (intentClass == null || !intentClass.endsWith("MusicPlayerActivity")) {
                if (intentClass != null && intentClass.endsWith("NewPlayerActivity")) {
                    playIntentVideo();
                } else if (intentClass != null && intentClass.endsWith("HTML")) {
                    String fileUri = intent.getDataString();
                    if (fileUri != null && !fileUri.equals("")) {
                        playClickMeFile(fileUri, "htmlinvoke");
                    }
                } else if (intentClass != null && intentClass.endsWith("INVOKE")) {
                    handleCustomInvoke();
                } else {
                    String action = intent.getAction();
                    String mime = intent.getType();
                    // Only ACTION_SEND with type text/plain is read as shared text; every other
                    // intent uses its data string and the clipboard_data extra.
                    if (action == null || !"android.intent.action.SEND".equals(action) || mime == null || !"text/plain".equals(mime)) {
                        handleSharedUrl(intent.getDataString());
                        // A non-empty clipboard_data extra is opened in the clipboardex_call tab
                        // and also saved under key_clipboardclick.
                        String clip = intent.getStringExtra("clipboard_data");
                        if (clip != null && !clip.equals("")) {
                            callback.openUrl(clip, "clipboardex_call", true, MainActivity.Tab.clipboardex_call.toString(), null, true);
                            Prefs.saveString("key_clipboardclick", clip);
                        }
                    } else {
                        // Shared text may hold more than a url, so CommonUtils.extractUrl picks
                        // the url out before handling.
                        handleSharedUrl(CommonUtils.extractUrl(intent.getStringExtra("android.intent.extra.TEXT")));
                    }
                }
            } else {
                playExternalMusic();
            }
        }
    }

    /**
     * The body runs only while invoke_install is unset or empty, and sets it to ok first, so the
     * reports and the ipath lookup happen once for as long as that setting persists, even if
     * playback fails. Returns true only when the ipath value led to a file being played.
     */
    private boolean handleInstallShare() {
        String invoked = AppSettings.getSetting("invoke_install");
        if (invoked == null || invoked.equals("")) {
            AppSettings.setSetting("invoke_install", "ok");
            reportXenderInstall();
            String url = ApkChannelReader.getChannelFromApk(context, "ipath");
            if (url != null && !url.equals("")) {
                AnalyticsManager.getInstance().track("share_install", "type", "ipath");
                // The ipath value is URL-decoded before it is used as a file location.
                return playClickMeFile(URLDecoder.decode(url), "apkinvoke");
            }
        }
        return false;
    }

    /**
     * Records share-install events: one when the REFERER.TXT entry matches the fixed referer
     * string, and one for each APK in a fixed folder on external storage whose name starts with
     * the app name, ends in .apk, contains an underscore and parses as this package. Any exception
     * is printed and swallowed, so reporting never stops the launch.
     */
    private void reportXenderInstall() {
        try {
            String referer = ApkChannelReader.readApkEntry(context, "REFERER.TXT");
            if ("SHAREit".equals(referer)) {
                AnalyticsManager.getInstance().track("share_install", "type", "shareit");
            }
            // "mounted" is Environment.MEDIA_MOUNTED; without mounted storage the folder scan is
            // skipped.
            if (!Environment.getExternalStorageState().equals("mounted")) {
                return;
            }
            File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Xender/app");
            if (dir.exists() && dir.isDirectory()) {
                PackageManager pm = context.getPackageManager();
                for (File file : dir.listFiles()) {
                    if (file != null && file.isFile()) {
                        String prefix = context.getString(R.string.app_name);
                        String filePath = file.getName();
                        if (filePath != null && filePath.startsWith(prefix) && filePath.toLowerCase().endsWith(".apk") && filePath.contains("_")) {
                            // Flag 1 is PackageManager.GET_ACTIVITIES; only packageName is
                            // compared, which skips APKs of other apps that share the name
                            // pattern.
                            PackageInfo packageInfo = pm.getPackageArchiveInfo(file.getAbsolutePath(), 1);
                            if (packageInfo != null && packageInfo.packageName.equals(context.getPackageName())) {
                                // The key is the text after the last underscore, up to its first
                                // dot; e.g. "App_abc12.apk" splits to "App" and "abc12.apk", and
                                // the last part split on "." gives "abc12".
                                String key = filePath.split("_")[filePath.split("_").length - 1].split("\\.")[0];
                                AnalyticsManager.getInstance().track("share_install", "type", "xender", "key", key);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean handleCustomInvoke() {
        String query = intent.getDataString();
        if (query == null || query.equals("")) {
            return false;
        }
        String[] array = query.split("\\?");
        if (array.length != 2) {
            return false;
        }
        String[] array1 = array[1].split("=");
        if (array1.length == 2) {
            return playClickMeFile(URLDecoder.decode(array1[1]), "custominvoke");
        }
        return false;
    }

    /**
     * Looks for a playable companion file: the url's path must name an existing file starting with
     * "Click Me to Play ", and the sibling named by its title plus ".vid", with that prefix
     * removed, must exist as a file. E.g. if FileNameUtils.getTitle gives "Click Me to Play Song",
     * the sibling is "Song.vid" in the same folder; it then opens in the player with videoType 6
     * and the vid flag.
     */
    private boolean playClickMeFile(String url, String invoke) {
        String path = Uri.parse(url).getPath();
        File file = new File(path);
        if (file.exists() && file.getName().startsWith("Click Me to Play ")) {
            String name = (FileNameUtils.getTitle(file.getName()) + ".vid").replace("Click Me to Play ", "");
            String pb = file.getParentFile().getAbsolutePath() + File.separator + name;
            File pbFile = new File(pb);
            if (pbFile.exists() && pbFile.isFile()) {
                Intent home = new Intent(context, NewPlayerActivity.class);
                home.putExtra("videoType", 6);
                home.setData(Uri.parse(pbFile.getAbsolutePath()));
                home.putExtra("displayName", name);
                home.putExtra("vid", true);
                ((Activity) context).startActivityForResult(home, 1);
                AnalyticsManager.getInstance().track("invoke", "type", invoke);
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the player launch from the intent data. The display name comes from the displayName
     * extra, else the file name or last path segment, else the current time in milliseconds. Paths
     * from file and content uris are reduced to file-system paths, and music playback is stopped
     * before the player opens.
     */
    private void playIntentVideo() {
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                String path = uri.toString();
                String name = intent.getStringExtra("displayName");
                if (TextUtils.isEmpty(name)) {
                    if (uri.getScheme() == null || uri.getScheme().equals("file")) {
                        name = CommonUtils.getFileName(uri.toString());
                    } else {
                        name = uri.getLastPathSegment();
                    }
                    if (TextUtils.isEmpty(name)) {
                        name = String.valueOf(new Date().getTime());
                    }
                }
                if (uri.getScheme() == null || uri.getScheme().equalsIgnoreCase("file")) {
                    path = Uri.decode(uri.toString());
                    int index = path.indexOf("/");
                    if (index != -1 && uri.getScheme() != null) {
                        path = path.substring(index + 2);
                    }
                } else if (uri.getScheme() == null || uri.getScheme().equalsIgnoreCase("content")) {
                    try {
                        Uri realUri = CommonUtils.resolveFileUri(context, uri);
                        if (realUri == null) {
                            return;
                        }
                        String realPath = new File(realUri.toString()).getAbsolutePath();
                        if (TextUtils.isEmpty(realPath)) {
                            return;
                        }
                        path = realPath.substring(realPath.indexOf(":") + 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                MusicPlayerManager.stopPlayback(context);
                Intent home = new Intent(context, NewPlayerActivity.class);
                home.putExtra("videoType", 6);
                home.setData(Uri.parse(path));
                home.putExtra("displayName", name);
                try {
                    // The vid flag is true when the path ends in "vid", as the .vid companion
                    // files do.
                    home.putExtra("vid", path.endsWith("vid"));
                } catch (NullPointerException e2) {
                    e2.printStackTrace();
                }
                ((Activity) context).startActivityForResult(home, 1);
            }
        }
    }

    /**
     * Derives the name and path the same way playIntentVideo does, but hands the result to the
     * music player as an external track whose title is the URL-decoded name.
     */
    private void playExternalMusic() {
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                String path = uri.toString();
                if (!path.equals(uri.toString())) {
                    uri = Uri.parse(path);
                }
                String name = intent.getStringExtra("displayName");
                if (TextUtils.isEmpty(name)) {
                    if (uri.getScheme() == null || uri.getScheme().equals("file")) {
                        name = CommonUtils.getFileName(uri.toString());
                    } else {
                        name = uri.getLastPathSegment();
                    }
                    if (TextUtils.isEmpty(name)) {
                        name = String.valueOf(new Date().getTime());
                    }
                }
                if (uri.getScheme() == null || uri.getScheme().equalsIgnoreCase("file")) {
                    path = Uri.decode(uri.toString());
                    int index = path.indexOf("/");
                    if (index != -1 && uri.getScheme() != null) {
                        path = path.substring(index + 2);
                    }
                } else if (uri.getScheme() == null || uri.getScheme().equalsIgnoreCase("content")) {
                    try {
                        Uri realUri = CommonUtils.resolveFileUri(context, uri);
                        if (realUri == null) {
                            return;
                        }
                        String realPath = new File(realUri.toString()).getAbsolutePath();
                        if (TextUtils.isEmpty(realPath)) {
                            return;
                        }
                        path = realPath.substring(realPath.indexOf(":") + 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The download flag follows the original uri's scheme: true for http, https, rtsp,
                // rtmp, udp and tcp, false for file, content and anything else.
                boolean hasNetwork = "http".equals(uri.getScheme()) || "https".equals(uri.getScheme()) || "rtsp".equals(uri.getScheme()) || "rtmp".equals(uri.getScheme()) || "udp".equals(uri.getScheme()) || "tcp".equals(uri.getScheme());
                PlaybackTrack item = new PlaybackTrack(Uri.decode(name), path, null, TorrentOpener.PlayingType.PlayingType_External, null);
                MusicPlayerManager.getInstance().playItemWithDownloadFlag(context, item, hasNetwork);
            }
        }
    }

    /**
     * Null urls are ignored. A url that UrlUtils.isMediaUrl accepts shows a dialog whose Open
     * button passes it to the callback and whose Download button queues it as a download. Other
     * non-empty urls that CommonUtils.isValidUrl accepts go straight to the callback in the
     * external_call tab; both paths track an external_call event.
     */
    private void handleSharedUrl(String url) {
        boolean file;
        if (url != null) {
            if (UrlUtils.isMediaUrl(url)) {
                AnalyticsManager.getInstance().track("external_call", "url", url, "type", "video");
                ExitDialog dlg = new ExitDialog((Activity) this.context, "Do you want to download the video?");
                dlg.setOkButton("Open", new OpenUrlClickListener(this, dlg, url));
                dlg.setCancelButton("Download", new DownloadUrlClickListener(this, dlg, url));
                dlg.show();
                return;
            }
            if (url != null && !url.equals("") && CommonUtils.isValidUrl(url)) {
                file = true;
            } else {
                file = false;
            }
            if (file && this.callback != null) {
                AnalyticsManager.getInstance().track("external_call", "url", url, "type", "url");
                this.callback.openUrl(url, "external_call", true, MainActivity.Tab.external_call.toString(), null, true);
            }
        }
    }
}
