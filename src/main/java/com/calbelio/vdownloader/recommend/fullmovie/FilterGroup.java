/*
 * Holds one filter category: a display name, a key, its option values, and which option is
 * selected, starting at the first.
 */
package com.calbelio.vdownloader.recommend.fullmovie;

import java.util.List;

public class FilterGroup {
    private String key;
    private String name;
    private List<String> values;
    private int selectedIndex;

    /**
     * Arguments come as name then key. The values list is null when the parsed group had no value
     * array.
     */
    public FilterGroup(String name, String key, List<String> values) {
        super();
        this.name = name;
        this.key = key;
        this.values = values;
        this.selectedIndex = 0;
    }

    public String getName() {
        return name;
    }

    public List<String> getValues() {
        return values;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * No bounds check is made, so callers must keep the index within values.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public String getKey() {
        return key;
    }
}
