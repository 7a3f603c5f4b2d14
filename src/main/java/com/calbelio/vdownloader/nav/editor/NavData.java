/*
 * Serializable holder for the nav site list, passed between NavManager, NavLoadTask and
 * NavEditFragment and read back from the navex.db cache file.
 */
package com.calbelio.vdownloader.nav.editor;

import com.calbelio.vdownloader.nav.NavSite;

import java.io.Serializable;
import java.util.List;

public class NavData implements Serializable {

    /**
     * Must stay fixed so readCache can still deserialize an existing navex.db file.
     */
    private static final long serialVersionUID = -8159323937820185178L;
    private List<NavSite> items;

    public List<NavSite> getItems() {
        return items;
    }

    public void setItems(List<NavSite> items) {
        this.items = items;
    }
}
