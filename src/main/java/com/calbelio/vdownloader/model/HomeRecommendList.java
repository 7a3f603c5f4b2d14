package com.calbelio.vdownloader.model;

import java.util.List;

/**
 * One page of home recommendations; next is the server's token for the following page.
 */
public class HomeRecommendList {
    private String next;
    private List<HomeRecommend> listHomeRecommend;

    public String getNext() {
        return next;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public List<HomeRecommend> getListHomeRecommend() {
        return listHomeRecommend;
    }

    public void setListHomeRecommend(List<HomeRecommend> listHomeRecommend) {
        this.listHomeRecommend = listHomeRecommend;
    }
}
