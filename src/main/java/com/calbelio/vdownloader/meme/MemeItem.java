package com.calbelio.vdownloader.meme;

/**
 * One meme as MemeListParser reads it: the grid shows the thumbnail, the detail page the original
 * image. The share title is the meme's share URL and the share text its share message.
 */
public class MemeItem {
    private String id;
    private String uploader;
    private String thumbUrl;
    private String imageUrl;
    private String downloadCount;
    private int likeCount;
    private String shareUrl;
    private String shareMessage;
    private String token;

    public MemeItem(String id, String uploader, String thumbUrl, String imageUrl,
            String downloadCount, int likeCount, String shareUrl, String shareMessage,
            String token) {
        this.id = id;
        this.uploader = uploader;
        this.thumbUrl = thumbUrl;
        this.imageUrl = imageUrl;
        this.downloadCount = downloadCount;
        this.likeCount = likeCount;
        this.shareUrl = shareUrl;
        this.shareMessage = shareMessage;
        this.token = token;
    }

    public String getId() {
        return id;
    }

    public String getUploader() {
        return uploader;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDownloadCount() {
        return downloadCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getShareTitle() {
        return shareUrl;
    }

    public String getShareText() {
        return shareMessage;
    }

    /**
     * Sent back with a like or report of this meme.
     */
    public String getToken() {
        return token;
    }
}
