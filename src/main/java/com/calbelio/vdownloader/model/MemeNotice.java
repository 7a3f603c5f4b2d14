package com.calbelio.vdownloader.model;

/**
 * A meme banner notice, read with Gson from the banner list, so the field names are the JSON
 * keys. type is "h5" (url is a web page) or "tag" (url names a meme tag page).
 */
public class MemeNotice {
    private String id;
    private String title;
    private String img;
    private String url;
    public String type;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
