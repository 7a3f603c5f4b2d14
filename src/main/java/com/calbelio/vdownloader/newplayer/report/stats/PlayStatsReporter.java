/*
 * Sends analytics events for one playback session. The event name comes from playType, and its
 * fields come from onlineVideo, localTask or url. Callers set the source through the setters, then
 * call reportStart, later reportSuccess, and finally either reportEnd or reportFail. reportStart
 * arms the started flag and records startTime. reportEnd and reportFail each fire only while the
 * flag is armed and then disarm it, so each start yields at most one of the two. Except for type
 * 6, nothing is sent while localTask is null.
 */
package com.calbelio.vdownloader.newplayer.report.stats;

import com.calbelio.vdownloader.VideoItem;
import com.calbelio.vdownloader.download.DownloadClient;
import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.favhis.PlayHistoryStore;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.QueryParams;

/**
 * 处理播放时的打点
 */

public class PlayStatsReporter {
    /**
     * Read only by types 1 and 2, which send nothing when it is null.
     */
    public VideoItem onlineVideo;
    /**
     * Must be non-null for every type except 6, even the online types that read onlineVideo
     * instead. The local types read its videoItem.
     */
    public VideoTask localTask;

    /**
     * Wall-clock milliseconds. It stays 0 until reportStart passes its localTask check, and while
     * it is 0 every duration is reported as 0.
     */
    private long startTime;
    /**
     * Used by the type 6 events, by isLocalProxyUrl, and as the key under which reportEnd saves
     * the play position.
     */
    private String url;
    // 0 local, 1 online, 2 live TV, 3 perplay, 4 sdcard, 5 private sdcard, 6 external link
    private int playType = 0;
    private int clientType = 0;
    /**
     * Sent as the "player" value of every event. setClientType(2) switches it to "apollo", and no
     * setter switches it back.
     */
    private String playerName = "system";
    /**
     * Armed by reportStart and cleared by the first reportEnd or reportFail that follows.
     */
    private boolean started = false;

    public PlayStatsReporter(int playType) {
        this.playType = playType;
    }

    public void reportStart(boolean isCc) {
        // Set before any check, so end or fail can still run after a start that sent nothing. They
        // then repeat the localTask check themselves.
        started = true;

        // The online and live types stop here too when localTask is null.
        if (localTask == null && playType != 6) {
            return;
        }

        startTime = System.currentTimeMillis();

        String mediaTitleInfo;
        String mediaInfo;

        // Unknown types return without an event. The local-file types 0, 3, 4 and 5 also send a
        // "playercc" event carrying isCc; types 1, 2 and 6 do not.
        switch (playType) {
            default:
                return;
            case 1:
                if (onlineVideo == null) {
                    return;
                }
                mediaInfo = onlineVideo.getFileInfo();
                mediaTitleInfo = onlineVideo.getVideoInfo();
                AnalyticsManager.getInstance().track("player_online",
                        "videoinfo", mediaTitleInfo, "fileinfo", mediaInfo, "player", playerName);
                break;
            case 0:
                // localTask cannot be null here because of the check above; only its videoItem
                // needs testing.
                if (localTask.videoItem == null) {
                    return;
                }
                mediaInfo = localTask.videoItem.getFileInfo();
                mediaTitleInfo = localTask.videoItem.getVideoInfo();
                AnalyticsManager.getInstance().track("player_local",
                        "videoinfo", mediaTitleInfo, "fileinfo", mediaInfo, "player", playerName);
                AnalyticsManager.getInstance().track("playercc",
                        "iscc", isCc);
                break;
            case 3:
                if (localTask.videoItem == null) {
                    return;
                }
                mediaInfo = localTask.videoItem.getFileInfo();
                mediaTitleInfo = localTask.videoItem.getVideoInfo();
                AnalyticsManager.getInstance().track("player_perplay",
                        "videoinfo", mediaTitleInfo, "fileinfo", mediaInfo, "player", playerName);
                AnalyticsManager.getInstance().track("playercc",
                        "iscc", isCc);
                break;
            case 4:
                if (localTask.videoItem == null) {
                    return;
                }
                mediaInfo = localTask.videoItem.getFileInfo();
                mediaTitleInfo = localTask.videoItem.getVideoInfo();
                AnalyticsManager.getInstance().track("player_sdcard",
                        "videoinfo", mediaTitleInfo, "fileinfo", mediaInfo, "player", playerName);
                AnalyticsManager.getInstance().track("playercc",
                        "iscc", isCc);
                break;
            case 5:
                if (localTask.videoItem == null) {
                    return;
                }
                mediaInfo = localTask.videoItem.getFileInfo();
                mediaTitleInfo = localTask.videoItem.getVideoInfo();
                AnalyticsManager.getInstance().track("player_sdcard_private",
                        "videoinfo", mediaTitleInfo, "fileinfo", mediaInfo, "player", playerName);
                AnalyticsManager.getInstance().track("playercc",
                        "iscc", isCc);
                break;
            case 2:
                if (onlineVideo == null) {
                    return;
                }
                // Live TV sends four fields extracted from the item instead of video and file
                // info.
                QueryParams param = onlineVideo.extractFields("category", "linkid", "position", "channelid");
                AnalyticsManager.getInstance().track("player_livetv", param, "player", playerName);
                break;
            case 6:
                // External links report the raw url and are the only case that works without
                // localTask.
                AnalyticsManager.getInstance().track("aplayer_external", "url", url, "player", playerName);
                break;
        }
    }

    /**
     * Sends "what" as the status value. Besides the event, it stores the position as the resume
     * point for url and on the local task.
     */
    public void reportEnd(long position, int what) {
        if (!started) {
            return;
        }

        started = false;

        // Checked again because started may have been set by a reportStart that returned at this
        // same check.
        if (localTask == null && playType != 6) {
            return;
        }

        String mediaTitleInfo;
        String mediaInfo;

        if (playType != 6) {
            // Play history is keyed by url, and type 6 links are not written to it.
            PlayHistoryStore.updatePlayPosition(url, position);
        }

        // Example: a start at 1,000 ms and an end at 61,000 ms give playTime 60,000. Without a
        // recorded start the result is 0.
        long playTime = (0 == startTime ? 0 : (System.currentTimeMillis() - startTime));

        // The position goes onto localTask and onto the task DownloadClient finds by the same id,
        // which may be a different object. Only the found task's video gets the extra play count
        // and play time.
        if (localTask != null) {
            localTask.playPosition = (int) position;
            VideoTask task = DownloadClient.getInstance().findTaskById(localTask.taskId);
            if (task != null) {
                task.playPosition = (int) position;
                if (task.videoItem != null) {
                    task.videoItem.incrementPlayTimes();
                    task.videoItem.addPlayTime(playTime);
                }
                // Only plain local playback (type 0) saves the task once play ends.
                if (playType == 0)
                    DownloadClient.getInstance().saveTask(task);
            }
        }

        // Selects the event the same way reportStart does, with an "_end" suffix and added
        // duration and status.
        switch (playType) {
            default:
                return;
            case 1:
                if (onlineVideo == null) {
                    return;
                }

                mediaInfo = onlineVideo.getFileInfo();
                mediaTitleInfo = onlineVideo.getVideoInfo();

                AnalyticsManager.getInstance().track("player_online_end",
                        "videoinfo", mediaTitleInfo, "fileinfo", mediaInfo, "duration", playTime, "player", playerName, "status", what);
                break;
            case 0:
                if (localTask.videoItem == null) {
                    return;
                }
                mediaInfo = localTask.videoItem.getFileInfo();
                mediaTitleInfo = localTask.videoItem.getVideoInfo();
                AnalyticsManager.getInstance().track("player_local_end",
                        "videoinfo", mediaTitleInfo, "fileinfo", mediaInfo, "duration", playTime, "player", playerName, "status", what);
                break;
            case 3:
                if (localTask.videoItem == null) {
                    return;
                }
                mediaInfo = localTask.videoItem.getFileInfo();
                mediaTitleInfo = localTask.videoItem.getVideoInfo();
                AnalyticsManager.getInstance().track("player_perplay_end",
                        "videoinfo", mediaTitleInfo, "fileinfo", mediaInfo, "duration", playTime, "player", playerName, "status", what);
                break;
            case 4:
                if (localTask.videoItem == null) {
                    return;
                }
                mediaInfo = localTask.videoItem.getFileInfo();
                mediaTitleInfo = localTask.videoItem.getVideoInfo();
                AnalyticsManager.getInstance().track("player_sdcard_end",
                        "videoinfo", mediaTitleInfo, "fileinfo", mediaInfo, "duration", playTime, "player", playerName, "status", what);
                break;
            case 5:
                if (localTask.videoItem == null) {
                    return;
                }
                mediaInfo = localTask.videoItem.getFileInfo();
                mediaTitleInfo = localTask.videoItem.getVideoInfo();
                AnalyticsManager.getInstance().track("player_sdcard_private_end",
                        "videoinfo", mediaTitleInfo, "fileinfo", mediaInfo, "duration", playTime, "player", playerName, "status", what);
                break;
            case 2:
                if (onlineVideo == null) {
                    return;
                }
                QueryParams param = onlineVideo.extractFields("category", "linkid", "position", "channelid");
                AnalyticsManager.getInstance().track("player_livetv_end", param, "duration", playTime, "player", playerName, "status", what);
                break;
            case 6:
                AnalyticsManager.getInstance().track("aplayer_external_end", "url", url, "duration", playTime, "player", playerName, "status", what);
                break;
        }
    }

    /**
     * Uses the same one-shot gating as reportEnd but stores no position. errorInfo and the time
     * since reportStart go into the type's "_fail" event.
     */
    public void reportFail(String errorInfo) {
        if (!started) {
            return;
        }

        started = false;

        if (localTask == null && playType != 6) {
            return;
        }

        String mediaTitleInfo;
        String mediaInfo;
        long duration = (startTime == 0 ? 0 : (System.currentTimeMillis() - startTime));

        switch (playType) {
            default:
                return;
            case 1:
                if (onlineVideo == null) {
                    return;
                }

                mediaInfo = onlineVideo.getFileInfo();
                mediaTitleInfo = onlineVideo.getVideoInfo();

                AnalyticsManager.getInstance().track("player_online_fail",
                        "videoinfo", mediaTitleInfo, "fileinfo", mediaInfo, "errorinfo", errorInfo, "duration", duration, "player", playerName);
                break;
            case 0:
                if (localTask.videoItem == null) {
                    return;
                }
                mediaInfo = localTask.videoItem.getFileInfo();
                mediaTitleInfo = localTask.videoItem.getVideoInfo();
                AnalyticsManager.getInstance().track("player_local_fail",
                        "videoinfo", mediaTitleInfo, "fileinfo", mediaInfo, "errorinfo", errorInfo, "duration", duration, "player", playerName);
                break;
            case 3:
                if (localTask.videoItem == null) {
                    return;
                }
                mediaInfo = localTask.videoItem.getFileInfo();
                mediaTitleInfo = localTask.videoItem.getVideoInfo();
                AnalyticsManager.getInstance().track("player_perplay_fail",
                        "videoinfo", mediaTitleInfo, "fileinfo", mediaInfo, "errorinfo", errorInfo, "duration", duration, "player", playerName);
                break;
            case 4:
                if (localTask.videoItem == null) {
                    return;
                }
                mediaInfo = localTask.videoItem.getFileInfo();
                mediaTitleInfo = localTask.videoItem.getVideoInfo();
                AnalyticsManager.getInstance().track("player_sdcard_fail",
                        "videoinfo", mediaTitleInfo, "fileinfo", mediaInfo, "errorinfo", errorInfo, "duration", duration, "player", playerName);
                break;
            case 5:
                if (localTask.videoItem == null) {
                    return;
                }
                mediaInfo = localTask.videoItem.getFileInfo();
                mediaTitleInfo = localTask.videoItem.getVideoInfo();
                AnalyticsManager.getInstance().track("player_sdcard_private_fail",
                        "videoinfo", mediaTitleInfo, "fileinfo", mediaInfo, "errorinfo", errorInfo, "duration", duration, "player", playerName);
                break;
            case 2:
                if (onlineVideo == null) {
                    return;
                }
                QueryParams param = onlineVideo.extractFields("category", "linkid", "position", "channelid");
                AnalyticsManager.getInstance().track("player_livetv_fail", param, "errorinfo", errorInfo, "duration", duration, "player", playerName);
                break;
            case 6:
                AnalyticsManager.getInstance().track("aplayer_external_fail",
                        "url", url, "errorinfo", errorInfo, "duration", duration, "player", playerName);
                break;
        }
    }

    /**
     * Not gated by started and does not change it, so each call sends another "_succ" event.
     * preparedTime is the time since reportStart, or 0 if no start was recorded.
     */
    public void reportSuccess() {
        if (localTask == null && playType != 6) {
            return;
        }

        String mediaTitleInfo;
        String mediaInfo;
        long preparedTime = (0 == startTime ? 0 : (System.currentTimeMillis() - startTime));

        switch (playType) {
            default:
                return;
            case 1:
                if (onlineVideo == null) {
                    return;
                }

                mediaInfo = onlineVideo.getFileInfo();
                mediaTitleInfo = onlineVideo.getVideoInfo();

                AnalyticsManager.getInstance().track("player_online_succ",
                        "videoinfo", mediaTitleInfo, "fileinfo", mediaInfo, "player", playerName, "preparedTime", preparedTime);
                break;
            case 0:
                if (localTask.videoItem == null) {
                    return;
                }
                mediaInfo = localTask.videoItem.getFileInfo();
                mediaTitleInfo = localTask.videoItem.getVideoInfo();
                AnalyticsManager.getInstance().track("player_local_succ",
                        "videoinfo", mediaTitleInfo, "fileinfo", mediaInfo, "player", playerName, "preparedTime", preparedTime);
                break;
            case 3:
                if (localTask.videoItem == null) {
                    return;
                }
                mediaInfo = localTask.videoItem.getFileInfo();
                mediaTitleInfo = localTask.videoItem.getVideoInfo();
                AnalyticsManager.getInstance().track("player_perplay_succ",
                        "videoinfo", mediaTitleInfo, "fileinfo", mediaInfo, "player", playerName, "preparedTime", preparedTime);
                break;
            case 4:
                if (localTask.videoItem == null) {
                    return;
                }
                mediaInfo = localTask.videoItem.getFileInfo();
                mediaTitleInfo = localTask.videoItem.getVideoInfo();
                AnalyticsManager.getInstance().track("player_sdcard_succ",
                        "videoinfo", mediaTitleInfo, "fileinfo", mediaInfo, "player", playerName, "preparedTime", preparedTime);

                break;
            case 5:
                if (localTask.videoItem == null) {
                    return;
                }
                mediaInfo = localTask.videoItem.getFileInfo();
                mediaTitleInfo = localTask.videoItem.getVideoInfo();
                AnalyticsManager.getInstance().track("player_sdcard_private_succ",
                        "videoinfo", mediaTitleInfo, "fileinfo", mediaInfo, "player", playerName, "preparedTime", preparedTime);
                break;
            case 2:
                if (onlineVideo == null) {
                    return;
                }
                QueryParams param = onlineVideo.extractFields("category", "linkid", "position", "channelid");
                AnalyticsManager.getInstance().track("player_livetv_succ", param, "player", playerName, "preparedTime", preparedTime);
                break;
            case 6:
                AnalyticsManager.getInstance().track("aplayer_external_succ",
                        "url", url, "player", playerName, "preparedTime", preparedTime);
                break;
        }
    }

    /**
     * Only client type 2 changes the player name sent with events; any other value leaves the
     * current name.
     */
    public void setClientType(int clientType) {
        this.clientType = clientType;
        if (clientType == 2) {
            playerName = "apollo";
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setOnlineVideo(VideoItem video) {
        this.onlineVideo = video;
    }

    public void setLocalTask(VideoTask task) {
        this.localTask = task;
    }

    public boolean isLocalProxyUrl() {
        if (url != null
                && url.startsWith("http://127.0.0.1:")
                && !url.endsWith(".m3u8")) {
            return true;
        }
        return false;
    }

    /**
     * Replaces the type given to the constructor and takes effect from the next report call.
     */
    public void setPlayType(int playType) {
        this.playType = playType;
    }
}
