package com.calbelio.vdownloader.search;

/**
 * One row of a video, channel or playlist search, or of a country video list. Each kind fills its
 * own constructor; the fields a kind does not carry stay null.
 */
public class HotItem {
    private String id;
    private String url;
    private String publishedAt;
    private String title;
    private String image;
    private String viewCount;
    private String duration;
    private String isCc;
    private String subscriberCount;
    private String itemCount;

    /**
     * A searched video.
     */
    public HotItem(String id, String url, String publishedAt, String title, String image,
            String viewCount, String duration, String isCc) {
        this(id, url, publishedAt, title, image, viewCount, duration);
        this.isCc = isCc;
    }

    /**
     * A video of a country list, which has no caption flag.
     */
    public HotItem(String id, String url, String publishedAt, String title, String image,
            String viewCount, String duration) {
        this.id = id;
        this.url = url;
        this.publishedAt = publishedAt;
        this.title = title;
        this.image = image;
        this.viewCount = viewCount;
        this.duration = duration;
    }

    /**
     * A searched channel.
     */
    public HotItem(String id, String publishedAt, String title, String image, String viewCount,
            String subscriberCount) {
        this.id = id;
        this.publishedAt = publishedAt;
        this.title = title;
        this.image = image;
        this.viewCount = viewCount;
        this.subscriberCount = subscriberCount;
    }

    /**
     * A searched playlist.
     */
    public HotItem(String id, String publishedAt, String title, String image, String itemCount) {
        this.id = id;
        this.publishedAt = publishedAt;
        this.title = title;
        this.image = image;
        this.itemCount = itemCount;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getViewCount() {
        return viewCount;
    }

    public String getDuration() {
        return duration;
    }

    /**
     * "1" when the video has captions.
     */
    public String getIsCc() {
        return isCc;
    }

    public String getSubscriberCount() {
        return subscriberCount;
    }

    public String getItemCount() {
        return itemCount;
    }
}
