/*
 * Holds one recommended video for the list, with every value kept as a String, counts included.
 * The two constructors fill different field sets, and fields the chosen constructor skips stay
 * null. videoItem is set by neither constructor and must be assigned by the code that builds the
 * item.
 */
package com.calbelio.vdownloader.config;

import com.calbelio.vdownloader.VideoItem;

/**
 * 视频列表项的数据实体类。
 * <p>
 * 在VideoListAdapter中用于构建视频列表的UI。
 * </p>
 *
 */
public class VideoListItem {

    /** 视频ID */
    private String id;
    /** 视频标题 */
    private String title;
    /** 播放时长 */
    private String duration;
    /** 视频地址 */
    private String url;
    private String coverTitle;
    /** 缩略图地址 */
    private String thumbnail;
    private String uploader;
    /** 点赞数 */
    private String likeCount;
    /** 不喜欢数 */
    private String unlikeCount;
    /**
     * Set only by the short constructor, so getShareCount returns null for items built with the
     * long one.
     */
    private String shareCount;
    /**
     * extra is set only by the short constructor and extra2 only by the long one; neither has a
     * getter in this class.
     */
    private String extra;
    private String extra2;
    /**
     * hashKey, sourceUrl, subtitle and coverUrl are set only by the long constructor and have no
     * getters here.
     */
    private String hashKey;
    private String sourceUrl;
    private String subtitle;
    private String coverUrl;
    private String viewCount;

    /**
     * Public and assigned from outside; VideoListAdapter reads it to queue downloads and to build
     * music tracks, and it stays null until a caller sets it.
     */
    public VideoItem videoItem;

    /**
     * 构造一个视频项对象。
     *
     */
    public VideoListItem(String id, String title, String duration, String url,
                         String coverTitle, String thumbnail, String uploader,
                         String viewCount, String likeCount, String unlikeCount,
                         String shareCount, String extra) {
        // Leaves hashKey, sourceUrl, subtitle, coverUrl, extra2 and videoItem null.
        this.id = id;
        this.title = title;
        this.duration = duration;
        this.url = url;
        this.coverTitle = coverTitle;
        this.thumbnail = thumbnail;
        this.uploader = uploader;
        this.viewCount = viewCount;
        this.likeCount = likeCount;
        this.unlikeCount = unlikeCount;
        this.shareCount = shareCount;
        this.extra = extra;
    }

    /**
     * 构造一个视频项对象（完整字段版本）。
     *
     */
    public VideoListItem(String id, String hashKey, String sourceUrl,
                         String subtitle, String title, String duration, String url,
                         String coverTitle, String thumbnail, String uploader, String coverUrl,
                         String viewCount, String likeCount, String unlikeCount, String extra2) {
        // Leaves shareCount, extra and videoItem null.
        this.id = id;
        this.hashKey = hashKey;
        this.sourceUrl = sourceUrl;
        this.subtitle = subtitle;
        this.title = title;
        this.duration = duration;
        this.url = url;
        this.coverTitle = coverTitle;
        this.thumbnail = thumbnail;
        this.uploader = uploader;
        this.coverUrl = coverUrl;
        this.viewCount = viewCount;
        this.likeCount = likeCount;
        this.unlikeCount = unlikeCount;
        this.extra2 = extra2;
    }



    /** 获取视频ID */
    public String getId() {
        return id;
    }

    /** 获取视频标题 */
    public String getTitle() {
        return title;
    }

    /** 获取播放时长 */
    public String getDuration() {
        return duration;
    }

    /** 获取视频地址 */
    public String getUrl() {
        return url;
    }

    public String getCoverTitle() {
        return coverTitle;
    }

    /** 获取缩略图地址 */
    public String getThumbnail() {
        return thumbnail;
    }

    public String getUploader() {
        return uploader;
    }

    /** 获取点赞数 */
    public String getLikeCount() {
        // VideoListAdapter parses this with Integer.valueOf, so it must be decimal integer text;
        // the adapter shows one more when the item is liked locally.
        return likeCount;
    }

    /** 获取不喜欢数 */
    public String getUnlikeCount() {
        return unlikeCount;
    }

    public String getShareCount() {
        return shareCount;
    }

    public String getViewCount() {
        return viewCount;
    }
}
