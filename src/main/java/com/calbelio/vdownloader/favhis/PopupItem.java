/*
 * Read-only pair of a drawable resource id and a label, one entry that PopupMenuAdapter draws as
 * an icon row.
 */
package com.calbelio.vdownloader.favhis;

public class PopupItem {
    private int iconRes;
    private String label;

    public PopupItem(int iconRes, String label) {
        this.iconRes = iconRes;
        this.label = label;
    }

    public int getIconRes() {
        return this.iconRes;
    }

    public String getLabel() {
        return this.label;
    }
}
