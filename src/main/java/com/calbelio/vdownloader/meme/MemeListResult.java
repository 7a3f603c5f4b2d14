/*
 * Holds one parsed meme list reply: its total count and its items, which stay null when the reply
 * had no meme array.
 */
package com.calbelio.vdownloader.meme;

import java.util.List;

public class MemeListResult {

    private int total;
    private List<MemeItem> items;

    public void setTotal(int total) {
        this.total = total;
    }

    public List<MemeItem> getItems() {
        return items;
    }

    public void setItems(List<MemeItem> items) {
        this.items = items;
    }
}
