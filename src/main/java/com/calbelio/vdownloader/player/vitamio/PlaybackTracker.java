package com.calbelio.vdownloader.player.vitamio;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.calbelio.vdownloader.VideoItem;
import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.newplayer.activity.NewPlayerActivity;
import com.calbelio.vdownloader.player.LocalHttpServer2;
import com.calbelio.vdownloader.player.TorrentOpener.PlayingType;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.AnalyticsTracker;
import com.calbelio.vdownloader.utils.QueryParams;

import java.io.File;

public class PlaybackTracker {
    private static PlaybackTracker instance = null;
    public PlayingType playingType;
    public VideoItem videoItem;
    private long startTime;
    public VideoTask videoTask;

    public static PlaybackTracker getInstance() {
        if (instance == null) {
            instance = new PlaybackTracker();
        }

        return instance;
    }

    public void reportFailure(String sError) {
        long duration = System.currentTimeMillis() - startTime;
        switch (playingType) {
            case PlayingType_Onlive: {
                String sFileInfo = videoItem.getFileInfo();
                String sVideoInfo = videoItem.getVideoInfo();
                AnalyticsManager.getInstance().track("player_online_fail", "videoinfo", sVideoInfo,
                        "fileinfo", sFileInfo, "errorinfo", sError, "duration", duration, "player", "vitamio");
                AnalyticsTracker.getInstance().trackTiming("VPlayer", "player_online_fail", duration);
                AnalyticsTracker.getInstance().trackEvent("VPlayer", "player_online_fail", null);
                break;
            }
            case PlayingType_Local: {
                String sFileInfo = videoTask.videoItem.getFileInfo();
                String sVideoInfo = videoTask.videoItem.getVideoInfo();
                AnalyticsManager.getInstance().track("player_local_fail", "videoinfo", sVideoInfo,
                        "fileinfo", sFileInfo, "errorinfo", sError, "duration", duration, "player", "vitamio");
                AnalyticsTracker.getInstance().trackTiming("VPlayer", "player_local_fail", duration);
                AnalyticsTracker.getInstance().trackEvent("VPlayer", "player_local_fail", null);
                break;
            }
            case PlayingType_Sdcard: {
                String sFileInfo = videoTask.videoItem.getFileInfo();
                String sVideoInfo = videoTask.videoItem.getVideoInfo();
                AnalyticsManager.getInstance().track("player_sdcard_fail", "videoinfo", sVideoInfo,
                        "fileinfo", sFileInfo, "errorinfo", sError, "duration", duration, "player", "vitamio");
                AnalyticsTracker.getInstance().trackTiming("VPlayer", "player_sdcard_fail", duration);
                AnalyticsTracker.getInstance().trackEvent("VPlayer", "player_sdcard_fail", null);
                break;
            }
            case PlayingType_onliveTv: {
                QueryParams queryParams = videoItem.extractFields("category", "linkid", "position", "channelid");

                AnalyticsManager.getInstance().track("player_livetv_fail", queryParams, "errorinfo", sError,
                        "duration", duration, "player", "vitamio");
                AnalyticsTracker.getInstance().trackTiming("VPlayer", "player_livetv_fail", duration);
                AnalyticsTracker.getInstance().trackEvent("VPlayer", "player_livetv_fail", null);
                break;
            }
        }
    }

    public void play(Context context, VideoTask vt) {
        this.playingType = PlayingType.PlayingType_Local;
        this.videoItem = null;
        this.videoTask = vt;

        File file = new File(vt.filePath);
        if (!file.isFile()) {

            reportFailure("The file has been deleted");
            Toast.makeText(context, "The file has been deleted", Toast.LENGTH_LONG).show();
            return;
        }
        String sURL = String.format("http://127.0.0.1:9003%s", Uri.encode(file.getAbsolutePath(), "/"));
        LocalHttpServer2.getInstance();
        NewPlayerActivity.start(WapkaApplication.getInstance().getMainActivity(), 0, vt, sURL, true);
    }


}
