/*
 * Holds one parsed page of search results: the total, the token for the next page and the entries.
 */
package com.calbelio.vdownloader.search;

import java.util.List;

public class SearchResult2 {

    private int total;
    /**
     * SearchCallback treats an empty or null token as the last page.
     */
    private String nextToken;
    private List<HotItem> videos;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getNextToken() {
        return nextToken;
    }

    public void setNextToken(String nextToken) {
        this.nextToken = nextToken;
    }

    public List<HotItem> getVideos() {
        return videos;
    }

    public void setVideos(List<HotItem> channelle) {
        this.videos = channelle;
    }
}
