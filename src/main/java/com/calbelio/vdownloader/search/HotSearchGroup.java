package com.calbelio.vdownloader.search;

import java.util.List;

/**
 * One titled group of hot search keywords. The group's type is passed in but not kept.
 */
public class HotSearchGroup {
    private String title;
    private List<String> keywords;

    public HotSearchGroup(String title, String type, List<String> keywords) {
        this.title = title;
        this.keywords = keywords;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getKeywords() {
        return keywords;
    }
}
